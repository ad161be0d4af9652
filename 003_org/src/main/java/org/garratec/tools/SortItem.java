/*
 * Calls sort_1_0 with ModuleTermCheck2, so the chain CfListItem, IterItems, SortItem ends in a
 * string test for "Module". Null means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.sort_1_0;

final class SortItem extends Strategy
{ 
  public static final SortItem instance = new SortItem();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = sort_1_0.instance.invoke(context, current, ModuleTermCheck2.instance);
  if(current == null) return null;
  return current;
  }
}
