/*
 * Applies $Repair$Definition_0_0 with sometd_1_0, then runs explanation_0_0 on the repaired term
 * only to check that it succeeds. The repaired term is returned, not the explanation's output.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.sometd_1_0;

final class lifted4038 extends Strategy  
{ 
  public static final lifted4038 instance = new lifted4038();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    IStrategoTerm repairedTerm = null;
    IStrategoTerm repairResult = null;
    IStrategoTerm explanationResult = null;
// sometd_1_0 fails when the repair applies nowhere in the term, and that failure fails this
// strategy as well.
repairResult = sometd_1_0.instance.invoke(context, currentTerm, $Repair$Definition_0_0.instance);
    if(repairResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = repairResult;
    }
    if(currentTerm != null){
      // Saved so the explanation's result can be thrown away once it has succeeded.
      repairedTerm = currentTerm;
explanationResult = explanation_0_0.instance.invoke(context, currentTerm);
    if(explanationResult == null)
    { currentTerm = null;
    }
    else
    { currentTerm = repairedTerm;
    }}
    return currentTerm;
  } 
}
