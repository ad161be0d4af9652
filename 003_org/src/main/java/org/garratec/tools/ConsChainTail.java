/*
 * Last stage of the chain: passes headStrategy for the head and $Nil_0_0 for the tail, so the list
 * must end after this element.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class ConsChainTail extends Strategy
{ 
  Strategy headStrategy;
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, headStrategy, $Nil_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
