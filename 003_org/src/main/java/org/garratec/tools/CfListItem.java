/*
 * Calls cf_1_0 with IterItems as its argument. ProdPair passes it as the second argument to
 * prod_3_0, and a null result from cf_1_0 is returned as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.cf_1_0;

final class CfListItem extends Strategy
{ 
  public static final CfListItem instance = new CfListItem();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = cf_1_0.instance.invoke(context, current, IterItems.instance);
  if(current == null) return null;
  return current;
  }
}
