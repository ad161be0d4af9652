/*
 * First stage of a chain that checks a four-element list. The head is checked by headStrategy, and
 * the tail goes to a fresh ConsChainFirst that carries carriedFirst and carriedSecond forward.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsWithHead extends Strategy
{ 
  public static final ConsWithHead instance = new ConsWithHead();
  Strategy carriedFirst;
  Strategy headStrategy;
  Strategy carriedSecond;
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  ConsChainFirst temp0;
// A new ConsChainFirst is built on each call, so it holds the carried strategies as they are at
// this moment.
temp0 = new ConsChainFirst();

temp0.carriedFirst = carriedFirst;

temp0.carriedSecond = carriedSecond;
  current = $Cons_2_0.instance.invoke(context, current, headStrategy, temp0);
  if(current == null) return null;
  return current;
  }
}
