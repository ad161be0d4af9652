/*
 * Calls $Cons_2_0 with its headStrategy field for the head and $Nil_0_0 for the tail.
 * ConsDefinitionList uses the shared instance, so the head check is whatever headStrategy holds at
 * that time.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class ConsHeadNil extends Strategy
{ 
  public static final ConsHeadNil instance = new ConsHeadNil();
  Strategy headStrategy;
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, headStrategy, $Nil_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
