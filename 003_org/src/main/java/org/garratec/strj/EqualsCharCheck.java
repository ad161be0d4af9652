/*
 * Performs the same test as EqualsChar: it succeeds only on the integer term 61, the code of '=',
 * returning it unchanged. Any other term, including strings, fails with null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class EqualsCharCheck extends Strategy 
{ 
  public static final EqualsCharCheck instance = new EqualsCharCheck();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if ((((term.getTermType()==IStrategoTerm.INT)&&(((IStrategoInt)term).intValue()==61))))
    {
return term;
}
return null;  }
}
