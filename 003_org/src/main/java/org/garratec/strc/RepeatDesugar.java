/*
 * Applies $Desugar_0_0 repeatedly until it fails and returns the last result; since repeat stops
 * rather than fails, an input the rule never matches comes back unchanged.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.repeat_1_0;

final class RepeatDesugar extends Strategy { 
   public static final RepeatDesugar instance = new RepeatDesugar();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    term = repeat_1_0.instance.invoke(context, 
    term, 
    $Desugar_0_0.instance);
    if (term != null) return term; 
    return null;
  }
}
