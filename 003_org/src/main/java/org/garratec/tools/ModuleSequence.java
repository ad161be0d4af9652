/*
 * Applies cf_1_0 to the current term with ConsWithHead as its argument strategy and returns the
 * result, or null when the cf_1_0 call fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.cf_1_0;

final class ModuleSequence extends Strategy
{ 
  public static final ModuleSequence instance = new ModuleSequence();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = cf_1_0.instance.invoke(context, current, ConsWithHead.instance);
  if(current == null) return null;
  return current;
  }
}
