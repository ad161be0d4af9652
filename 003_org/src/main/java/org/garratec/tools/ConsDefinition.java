/*
 * Calls $Cons_2_0 with LitDefinition for the head and ConsDefinitionRest for the tail, so the
 * first element goes through lit_1_0 and the remaining elements continue the chain.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsDefinition extends Strategy
{ 
  public static final ConsDefinition instance = new ConsDefinition();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, LitDefinition.instance, ConsDefinitionRest.instance);
  if(current == null) return null;
  return current;
  }
}
