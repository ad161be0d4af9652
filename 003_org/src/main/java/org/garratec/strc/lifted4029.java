/*
 * Computes svars_arity_0_0 of the current term, then maps lifted4030 over the resulting list. Each
 * element gets $Definition$Exists_0_0 where that applies and is kept unchanged otherwise.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted4029 extends Strategy  
{ 
  public static final lifted4029 instance = new lifted4029();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm arityResult = null;
    IStrategoTerm mapResult = null;
arityResult = svars_arity_0_0.instance.invoke(context, currentTerm);
    // When svars_arity_0_0 fails, the map is skipped and null is returned.
    if(arityResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = arityResult;
    }
    if(currentTerm != null){
// The element step is wrapped in try_1_0, so individual elements do not make the map fail. Only a
// result that map_1_0 cannot process can still fail it.
mapResult = map_1_0.instance.invoke(context, currentTerm, lifted4030.instance);
    if(mapResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = mapResult;
    }}
    return currentTerm;
  } 
}
