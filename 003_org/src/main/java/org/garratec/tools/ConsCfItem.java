/*
 * Calls cf_1_0 with CfItemSymbol as its argument strategy. ListOfItem uses it as the head check,
 * and a null result from cf_1_0 is returned as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.cf_1_0;

final class ConsCfItem extends Strategy
{ 
  public static final ConsCfItem instance = new ConsCfItem();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = cf_1_0.instance.invoke(context, current, CfItemSymbol.instance);
  if(current == null) return null;
  return current;
  }
}
