/*
 * Calls prod_3_0 with $Nil_0_0, ListOfItem and no_attrs_0_0 as its three argument strategies. A
 * null result from prod_3_0 is returned to the caller as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Nil_0_0;
import org.garratec.stratego_sglr.no_attrs_0_0;
import org.garratec.stratego_sglr.prod_3_0;

final class ProdNilEmptyAttrs extends Strategy
{ 
  public static final ProdNilEmptyAttrs instance = new ProdNilEmptyAttrs();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = prod_3_0.instance.invoke(context, current, $Nil_0_0.instance, ListOfItem.instance, no_attrs_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
