/*
 * Applies $Definition$Exists_0_0 through try_1_0. The result is the rewritten term when that
 * succeeds, and the unchanged input otherwise.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class lifted4030 extends Strategy  
{ 
  /**
   * It keeps no state, so a single shared instance is used.
   */
  public static final lifted4030 instance = new lifted4030();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm result = null;
result = try_1_0.instance.invoke(context, currentTerm, $Definition$Exists_0_0.instance);
    if(result == null)
    { currentTerm = null;
    }
    else
    { currentTerm = result;
    }
    
    return currentTerm;
  } 
}
