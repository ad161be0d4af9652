/*
 * Calls aux_$Add$App_0_2 on the current term plus the values of two term references, and returns
 * its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5503 extends Strategy 
{ 
  /**
   * Both values are read at each call, so both references must be set before invoke.
   */
  TermReference firstTermRef;
  TermReference secondTermRef;
  
  @Override
  public IStrategoTerm invoke(final Context context_, IStrategoTerm current)
  {
    current = aux_$Add$App_0_2.instance.invoke(context_, current, this.firstTermRef.value, this.secondTermRef.value);
    if (current == null)
    {
      return null;
    }
    return current;
  }
}
