/*
 * Calls cf_1_0 with CfDefinitionTerm as its argument strategy and returns the result, with null
 * meaning failure. ConsDefinitionRest uses it as the head check.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.cf_1_0;

final class CfDefinition extends Strategy
{ 
  public static final CfDefinition instance = new CfDefinition();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = cf_1_0.instance.invoke(context, current, CfDefinitionTerm.instance);
  if(current == null) return null;
  return current;
  }
}
