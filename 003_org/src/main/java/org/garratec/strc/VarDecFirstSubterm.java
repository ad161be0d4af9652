/*
 * Returns the first child of a VarDec application and null for any other term, including
 * non-applications. The constructor is compared by identity against Main._consVarDec_2.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class VarDecFirstSubterm extends Strategy 
{ 
  public static final VarDecFirstSubterm instance = new VarDecFirstSubterm();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm result = null;
    if(term.getTermType() == IStrategoTerm.APPL && Main._consVarDec_2 == ((IStrategoAppl)term).getConstructor())
    {
      result = term.getSubterm(0);
      term = result;
      return term;
    }
    return null;
  }
}
