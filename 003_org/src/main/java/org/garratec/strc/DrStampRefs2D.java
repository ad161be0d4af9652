/*
 * Calls DrStampAux with the input term and the current values of two term references, and returns
 * its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class DrStampRefs2D extends Strategy
{ 
  /**
   * Both references are read on each invoke and must be non-null by then.
   */
  TermReference first;
  
  TermReference second;
  

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm constructor)
  {
    constructor = DrStampAux.instance.invoke(context, constructor, first.value, second.value);
    if (constructor == null)
    {
      return null;
    }
    return constructor;
  }
}
