/*
 * Calls $Cons_2_0 with headStrategy for the head and $Nil_0_0 for the tail. headStrategy belongs
 * to the single shared instance, so the head check is whatever that field holds when invoke runs.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class ConsSingleton extends Strategy
{ 
  public static final ConsSingleton instance = new ConsSingleton();
  Strategy headStrategy;
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, headStrategy, $Nil_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
