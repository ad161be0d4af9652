/*
 * Calls prod_3_0 with ConsNilItem, ProdItemSort and no_attrs_0_0 as its three argument strategies
 * and returns the result, with null signalling failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.no_attrs_0_0;
import org.garratec.stratego_sglr.prod_3_0;

final class ProdItem extends Strategy
{ 
  public static final ProdItem instance = new ProdItem();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = prod_3_0.instance.invoke(context, current, ConsNilItem.instance, ProdItemSort.instance, no_attrs_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
