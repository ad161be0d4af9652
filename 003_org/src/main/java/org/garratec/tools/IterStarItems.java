/*
 * Calls sort_1_0 with ModuleTermCheck4, ending the CfIterItemTwo chain in a string test for
 * "Module". A null result from sort_1_0 is returned as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.sort_1_0;

final class IterStarItems extends Strategy
{ 
  public static final IterStarItems instance = new IterStarItems();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = sort_1_0.instance.invoke(context, current, ModuleTermCheck4.instance);
  if(current == null) return null;
  return current;
  }
}
