/*
 * Calls iter_1_0 with SortItem as its argument strategy, linking CfListItem to the sort check
 * below it. A null result is returned as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.iter_1_0;

final class IterItems extends Strategy
{ 
  public static final IterItems instance = new IterItems();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    
  current = iter_1_0.instance.invoke(context, current, SortItem.instance);
  if(current == null) return null;
  return current;
  }
}
