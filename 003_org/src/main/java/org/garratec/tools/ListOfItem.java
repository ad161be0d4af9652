/*
 * Calls $Cons_2_0 with ConsCfItem for the head and $Nil_0_0 for the tail, so ConsCfItem runs on
 * the only item of a one-element list. Null signals failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class ListOfItem extends Strategy
{ 
  public static final ListOfItem instance = new ListOfItem();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = $Cons_2_0.instance.invoke(context, current, ConsCfItem.instance, $Nil_0_0.instance);
  if(current == null) return null;
  return current;
  }
}
