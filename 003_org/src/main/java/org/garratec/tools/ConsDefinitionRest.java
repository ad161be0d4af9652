/*
 * Calls $Cons_2_0 with CfDefinition for the head and CfDefinitionRest for the tail, carrying the
 * chain past ConsDefinition's first element. A null result is returned as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsDefinitionRest extends Strategy
{ 
  public static final ConsDefinitionRest instance = new ConsDefinitionRest();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, CfDefinition.instance, CfDefinitionRest.instance);
  if(current == null) return null;
  return current;
  }
}
