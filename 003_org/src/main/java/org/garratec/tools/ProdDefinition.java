/*
 * Calls prod_3_0 with ConsDefinition, DefinitionProdSort and DefinitionProdAttrs as its three
 * argument strategies. ConsDefinition leads on to LitDefinition and ConsDefinitionRest, and null
 * means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.prod_3_0;

final class ProdDefinition extends Strategy
{ 
  public static final ProdDefinition instance = new ProdDefinition();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = prod_3_0.instance.invoke(context, current, ConsDefinition.instance, DefinitionProdSort.instance, DefinitionProdAttrs.instance);
  if(current == null) return null;
  return current;
  }
}
