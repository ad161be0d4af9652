/*
 * Calls iter_1_0 with ProdDefinition as its argument strategy. This starts the prod, Cons and lit
 * chain that ends in a test for the lowercase "definition" string.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.iter_1_0;

final class IterDefinitions extends Strategy
{ 
  public static final IterDefinitions instance = new IterDefinitions();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = iter_1_0.instance.invoke(context, current, ProdDefinition.instance);
  if(current == null) return null;
  return current;
  }
}
