/*
 * Calls $Cons_2_0 with ConsHeadNil for the head and LitDefinition for the tail, and returns the
 * result or null on failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsDefinitionList extends Strategy
{ 
  public static final ConsDefinitionList instance = new ConsDefinitionList();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, ConsHeadNil.instance, LitDefinition.instance);
  if(current == null) return null;
  return current;
  }
}
