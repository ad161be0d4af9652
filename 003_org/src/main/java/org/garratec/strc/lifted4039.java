/*
 * Tries $Join$Defs1_0_0 on the current term and, only if that fails, tries $Join$Defs2_0_0 on the
 * original input. The first success wins, and null means both failed.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4039 extends Strategy  
{ 
  public static final lifted4039 instance = new lifted4039();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    // Kept because a failed first attempt nulls currentTerm, and the second attempt must start
    // from the untouched input.
    IStrategoTerm inputTerm = currentTerm;
    IStrategoTerm firstJoinResult = null;
    IStrategoTerm secondJoinResult = null;
    {
firstJoinResult = $Join$Defs1_0_0.instance.invoke(context, currentTerm);
    if(firstJoinResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = firstJoinResult;
    }
    if(currentTerm == null)
    {
// currentTerm is reset to the input inside the argument list, so the fallback sees the original
// term.
secondJoinResult = $Join$Defs2_0_0.instance.invoke(context, currentTerm=inputTerm);
    if(secondJoinResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = secondJoinResult;
    }
    }
    }
    return currentTerm;
  } 
}
