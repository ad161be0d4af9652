/*
 * Applies aux_$Expand$Overlay$In$Build_0_4 to the current term with four reference-held arguments.
 * It then checks the result against resultRef, so that every success shares one bound result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5485 extends Strategy 
{ 
  TermReference firstTermRef;
  TermReference secondTermRef;
  TermReference thirdTermRef;
  TermReference fourthTermRef;
  /**
   * Holds the shared result: null means unbound, and the first success fills it.
   */
  TermReference resultRef;
  
  @Override
  public IStrategoTerm invoke(final Context context_, IStrategoTerm current)
  {
    current = aux_$Expand$Overlay$In$Build_0_4.instance.invoke(context_, current, this.firstTermRef.value, this.secondTermRef.value, this.thirdTermRef.value, this.fourthTermRef.value);
    if (current != null)
    {
      // Bind the result on first use; later results must match the bound term
      if (this.resultRef.value == null)
      {
        this.resultRef.value = current;
      }
      else
      {
        // An identical reference skips the structural match. On a mismatch, the bound value stays
        // as it is and this call fails.
        if (this.resultRef.value != current && (!this.resultRef.value.match(current)))
        {
          return null;
        }
      }
      return current;
    }
    return null;
  }
}
