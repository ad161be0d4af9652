/*
 * Calls sort_1_0 with DefinitionTerm, so its argument must pass a string test for "Definition".
 * The result is returned, or null on failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.sort_1_0;

final class SortDefinition extends Strategy
{ 
  public static final SortDefinition instance = new SortDefinition();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = sort_1_0.instance.invoke(context, current, DefinitionTerm.instance);
  if(current == null) return null;
  return current;
  }
}
