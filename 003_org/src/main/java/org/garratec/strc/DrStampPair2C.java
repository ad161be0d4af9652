/*
 * Splits a term of type 7 with exactly two subterms and hands them to DrStampAux, returning its
 * result. Any other shape, or a failed call, gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DrStampPair2C extends Strategy
{ 
  /**
   * Shared stateless instance; the class has no fields.
   */
  public static final DrStampPair2C instance = new DrStampPair2C();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm constructor)
  {
IStrategoTerm arg0 = null;
IStrategoTerm arg1 = null;

  if (constructor.getTermType() == 7 && constructor.getSubtermCount() == 2)
  {
    arg0 = constructor.getSubterm(0);
    arg1 = constructor.getSubterm(1);
    // The second subterm fills both of the last two argument positions, so subterms a and b give a
    // call with a, b, b.
    constructor = DrStampAux.instance.invoke(context, arg0, arg1, arg1);
    if (constructor != null)
    {
      return constructor;
    }
  }
  
    return null;
  }  
}
