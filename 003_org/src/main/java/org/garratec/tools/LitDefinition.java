/*
 * Calls lit_1_0 with LitDefinitionTerm, which accepts only the string "definition". ConsDefinition
 * uses it as a head check and ConsDefinitionList uses it as a tail check.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.lit_1_0;

final class LitDefinition extends Strategy
{ 
  public static final LitDefinition instance = new LitDefinition();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = lit_1_0.instance.invoke(context, current, LitDefinitionTerm.instance);
  if(current == null) return null;
  return current;
  }
}
