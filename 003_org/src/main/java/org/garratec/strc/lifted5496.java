/*
 * Passes the current term and the values of four term references to
 * aux_$Expand$Overlay$In$Match_0_4. It returns whatever the helper returns, with null meaning
 * failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5496 extends Strategy 
{ 
  /**
   * These are read fresh on each call, so a later change to a reference's value affects the next
   * invoke.
   */
  TermReference firstTermRef;
  TermReference secondTermRef;
  TermReference thirdTermRef;
  TermReference fourthTermRef;
  
  @Override
  public IStrategoTerm invoke(final Context context_, IStrategoTerm current)
  {
    current = aux_$Expand$Overlay$In$Match_0_4.instance.invoke(context_, current, this.firstTermRef.value, this.secondTermRef.value, this.thirdTermRef.value, this.fourthTermRef.value);
    if (current == null)
    {
      return null;
    }
    return current;
  }
}
