/*
 * Third stage: applies headStrategy to the list head, then builds a ConsChainTail whose head check
 * is carriedFirst.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsChainSecond extends Strategy
{ 
  Strategy carriedFirst;
  Strategy headStrategy;
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  ConsChainTail temp0;
temp0 = new ConsChainTail();

// carriedFirst is applied in the final stage, so it checks the fourth element.
temp0.headStrategy = carriedFirst;
  current = $Cons_2_0.instance.invoke(context, current, headStrategy, temp0);
  if(current == null) return null;
  return current;
  }
}
