/*
 * Splits a pair into left and right and calls aux_$Def$Is$Needed_0_2 with left, right and right
 * again. It returns that result, or null when the input is not a pair or the helper fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5500 extends Strategy 
{ 
  public static final lifted5500 instance = new lifted5500();
  
  @Override
  public IStrategoTerm invoke(final Context context_, IStrategoTerm current)
  {
    IStrategoTerm left = null;
    IStrategoTerm rightCopy = null;
    IStrategoTerm right = null;
    if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2)
    {
      left = current.getSubterm(0);
      right = current.getSubterm(1);
      // The same reference is passed as both the second and the third argument.
      rightCopy = right;
      current = aux_$Def$Is$Needed_0_2.instance.invoke(context_, left, right, rightCopy);
      if (current != null)
      {
        return current;
      }
    }
    return null;
  }
}
