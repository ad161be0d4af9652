/*
 * Calls IsCreatedAux with the input and four reference values, then ties the result to a fifth
 * reference that persists across calls.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CreatedRefs4Bound extends Strategy
{ 
  TermReference first;
  
  TermReference second;
  
  TermReference third;
  
  TermReference fourth;
  
  /**
   * Holds the result of the first success; later calls succeed only with a result equal to it.
   */
  TermReference bound;
  

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm constructor)
  {
    constructor = IsCreatedAux.instance.invoke(context, constructor, first.value, second.value, third.value, fourth.value);
    if (constructor != null)
    {
      // Bind the result, or require it to match the earlier binding
      if (bound.value == null)
      {
        // Example: a first result X is stored; if a later call yields Y and X.match(Y) is false,
        // it returns null and bound keeps X.
        bound.value = constructor;
      }
      else
      {
        // The identity test skips match when the same object comes back.
        if (bound.value != constructor && !bound.value.match(constructor))
        {
          return null;
        }
      }
      return constructor;
    }
    else
    {
      // A failed aux call leaves bound untouched.
      return null;
    }
  }
}
