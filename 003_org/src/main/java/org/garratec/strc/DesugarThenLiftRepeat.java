/*
 * Applies desugar$Rule_0_0 once if it matches, keeping the input otherwise, then applies
 * LiftAlternatives repeatedly.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.repeat_1_0;
import org.garratec.stratego_lib.try_1_0;

final class DesugarThenLiftRepeat extends Strategy { 
   public static final DesugarThenLiftRepeat instance = new DesugarThenLiftRepeat();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    term = try_1_0.instance.invoke(context, 
    term, 
    desugar$Rule_0_0.instance);
    if (term != null) { 
      // repeat stops at the first failure of LiftAlternatives and keeps the last result, so an
      // input that no lift applies to passes through unchanged.
      term = repeat_1_0.instance.invoke(context, 
      term, 
      LiftAlternatives.instance);
      if (term != null) return term; 
    } 
    return null;
  }
}
