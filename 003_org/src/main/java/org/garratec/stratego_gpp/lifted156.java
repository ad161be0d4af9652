/*
 * Flattens the list held in listRef with gpp_flat_list_1_0, passing flatteningStrategy as its
 * argument. The incoming term is ignored, and an unbound listRef yields null.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted156 extends Strategy 
{ 
  TermReference listRef;
  Strategy flatteningStrategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm list)
  {
      if (listRef.value != null) 
      {
        list = gpp_flat_list_1_0.instance.invoke(context, listRef.value, flatteningStrategy);
        if(list != null)
        {
          return list;
        }
      }
      return null;
    }
}
