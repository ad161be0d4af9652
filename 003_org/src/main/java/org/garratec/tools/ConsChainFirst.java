/*
 * Second stage of the Cons chain: checks the list head with this object's own headStrategy field
 * and hands the tail to a new ConsChainSecond.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsChainFirst extends Strategy
{ 
  Strategy carriedFirst;
  Strategy headStrategy;
  Strategy carriedSecond;
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  ConsChainSecond temp0;
temp0 = new ConsChainSecond();

temp0.carriedFirst = carriedFirst;

// carriedSecond becomes the next stage's head check, so it applies to the third element, while
// carriedFirst moves on toward the fourth.
temp0.headStrategy = carriedSecond;
  current = $Cons_2_0.instance.invoke(context, current, headStrategy, temp0);
  if(current == null) return null;
  return current;
  }
}
