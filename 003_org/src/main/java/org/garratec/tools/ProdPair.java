/*
 * Calls prod_3_0 with ListOfItem, CfListItem and no_attrs_0_0 as its three argument strategies and
 * returns the result, with null meaning failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.no_attrs_0_0;
import org.garratec.stratego_sglr.prod_3_0;

final class ProdPair extends Strategy
{ 
  public static final ProdPair instance = new ProdPair();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = prod_3_0.instance.invoke(context, current, ListOfItem.instance, CfListItem.instance, no_attrs_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
