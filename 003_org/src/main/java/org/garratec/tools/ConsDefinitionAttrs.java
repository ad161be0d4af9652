/*
 * Calls $Cons_2_0 with CfDefinitionTerm for the head and $Nil_0_0 for the tail, so it checks a
 * one-element list. Unlike CfDefinition, it applies CfDefinitionTerm directly instead of through
 * cf_1_0.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class ConsDefinitionAttrs extends Strategy
{ 
  public static final ConsDefinitionAttrs instance = new ConsDefinitionAttrs();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, CfDefinitionTerm.instance, $Nil_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
