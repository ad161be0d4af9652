/*
 * Returns the first child of an AnnoDef application and null for any other term, including
 * non-applications. The constructor is compared by identity, so only Main._consAnnoDef_2 itself
 * qualifies.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class UnwrapAnnoDef extends Strategy 
{ 
  public static final UnwrapAnnoDef instance = new UnwrapAnnoDef();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = null;
    if(term.getTermType() == IStrategoTerm.APPL && Main._consAnnoDef_2 == ((IStrategoAppl)term).getConstructor())
    {
      result = term.getSubterm(0);
      term = result;
      return term;
    }
    return null;
  }
}
