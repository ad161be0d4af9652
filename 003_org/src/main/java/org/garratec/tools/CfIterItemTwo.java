/*
 * Calls cf_1_0 with CfIterStar as its argument, continuing the chain from ConsNilItem toward the
 * "Module" string test in ModuleTermCheck4. Null means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.cf_1_0;

final class CfIterItemTwo extends Strategy
{ 
  public static final CfIterItemTwo instance = new CfIterItemTwo();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = cf_1_0.instance.invoke(context, current, CfIterStar.instance);
  if(current == null) return null;
  return current;
  }
}
