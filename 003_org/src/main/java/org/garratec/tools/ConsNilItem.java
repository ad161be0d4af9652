/*
 * Calls $Cons_2_0 with CfIterItemTwo for the head and $Nil_0_0 for the tail. ProdItem uses it as
 * the first argument to prod_3_0, and a null result fails the call.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class ConsNilItem extends Strategy
{ 
  public static final ConsNilItem instance = new ConsNilItem();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, CfIterItemTwo.instance, $Nil_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
