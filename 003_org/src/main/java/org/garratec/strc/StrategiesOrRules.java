/*
 * On a $Strategies_1_0 term, rewrites its argument with LiftBuildAppSeq; otherwise matches the
 * original input as $Rules_1_0 with FetchMain applied to its argument. Fails when neither
 * succeeds.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class StrategiesOrRules extends Strategy { 
   public static final StrategiesOrRules instance = new StrategiesOrRules();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = term; 
    term = $Strategies_1_0.instance.invoke(context, 
    term, 
    LiftBuildAppSeq.instance);
    if (term != null) return term; 
    term = $Rules_1_0.instance.invoke(context, 
    original, 
    FetchMain.instance);
    if (term != null) return term; 
    return null;
  }
}
