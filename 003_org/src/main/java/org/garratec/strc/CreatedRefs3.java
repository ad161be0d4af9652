/*
 * Calls IsCreatedAux with the input term and the current values of four term references, and
 * returns its result, or null when the call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CreatedRefs3 extends Strategy
{ 
  /**
   * All four references are read on each invoke, so they must be non-null by then.
   */
  TermReference first;
  
  TermReference second;
  
  TermReference third;
  
  TermReference fourth;
  

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm constructor)
  {
    // The values are read at call time, so changes made between calls are seen.
    constructor = IsCreatedAux.instance.invoke(context, constructor, first.value, second.value, third.value, fourth.value);
    if (constructor == null)
    {
      return null;
    }
    return constructor;
  }
}
