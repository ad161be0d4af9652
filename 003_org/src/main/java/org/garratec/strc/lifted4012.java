/*
 * Applies $Ensugar_0_0 repeatedly through repeat_1_0. It then applies $Ensugar$Once_0_0 once
 * through try_1_0, which keeps the term unchanged when that step does not apply.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.repeat_1_0;
import org.garratec.stratego_lib.try_1_0;

final class lifted4012 extends Strategy  
{ 
  public static final lifted4012 instance = new lifted4012();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm repeatResult = null;
    IStrategoTerm tryResult = null;
repeatResult = repeat_1_0.instance.invoke(context, currentTerm, $Ensugar_0_0.instance);
    // A null from repeat_1_0 counts as failure and skips the second step.
    if(repeatResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = repeatResult;
    }
    if(currentTerm != null){
// Because the step is wrapped in try_1_0, a failing $Ensugar$Once_0_0 leaves the repeated result
// in place instead of failing the whole strategy.
tryResult = try_1_0.instance.invoke(context, currentTerm, $Ensugar$Once_0_0.instance);
    if(tryResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = tryResult;
    }
    }
    return currentTerm;
  } 
}
