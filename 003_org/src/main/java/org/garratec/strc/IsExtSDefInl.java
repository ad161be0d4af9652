/*
 * Succeeds, returning the input unchanged, only when the term is an application whose constructor
 * is Main._consExtSDefInl_4. Any other term, including non-applications, yields null. The
 * constructor is compared by identity.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class IsExtSDefInl extends Strategy 
{ 
  public static final IsExtSDefInl instance = new IsExtSDefInl();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if(term.getTermType() == IStrategoTerm.APPL && Main._consExtSDefInl_4 == ((IStrategoAppl)term).getConstructor())
    {
      return term;
    }
    return null;
  }
}
