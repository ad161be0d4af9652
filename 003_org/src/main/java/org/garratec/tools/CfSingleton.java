/*
 * Calls cf_1_0 with the shared ConsSingleton instance as its argument and returns the result, with
 * null meaning failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.cf_1_0;

final class CfSingleton extends Strategy
{ 
  public static final CfSingleton instance = new CfSingleton();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = cf_1_0.instance.invoke(context, current, ConsSingleton.instance);
  if(current == null) return null;
  return current;
  }
}
