/*
 * Calls sort_1_0 with ProdItem as its argument strategy, which starts the ProdItem, ConsNilItem,
 * CfIterItemTwo chain. Null is returned on failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.sort_1_0;

final class SortProd extends Strategy
{ 
  public static final SortProd instance = new SortProd();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = sort_1_0.instance.invoke(context, current, ProdItem.instance);
  if(current == null) return null;
  return current;
  }
}
