/*
 * Takes apart a term of type 7 with two subterms whose second subterm is a type-7 term with three
 * subterms. It passes the four leaves and that inner term to IsCreatedAux and returns the result,
 * or null when the shape or the call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CreatedPairOf3B extends Strategy
{ 
  /**
   * Shared stateless instance; the class has no fields, so callers can share it freely.
   */
  public static final CreatedPairOf3B instance = new CreatedPairOf3B();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm constructor)
  {
IStrategoTerm arg0 = null;
IStrategoTerm arg1 = null;
IStrategoTerm arg2 = null;
IStrategoTerm arg3 = null;

  if (constructor.getTermType() == 7 && constructor.getSubtermCount() == 2)
  {
    arg0 = constructor.getSubterm(0);
    constructor = constructor.getSubterm(1);
    if (constructor.getTermType() == 7 && constructor.getSubtermCount() == 3)
    {
      arg1 = constructor.getSubterm(0);
      arg2 = constructor.getSubterm(1);
      arg3 = constructor.getSubterm(2);
      // constructor now holds the inner term, so an input with subterms a and T, where T has b, c,
      // d, leads to a call with a, b, c, d, T.
      constructor = IsCreatedAux.instance.invoke(context, arg0, arg1, arg2, arg3, constructor);
      if (constructor != null)
      {
        return constructor;
      }
    }
  }
  
    return null;
  }  
}
