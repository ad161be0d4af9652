/*
 * Rewrites the term with RepeatAllRewriteStep until that step no longer applies. It then does the
 * same to each direct subterm by passing this strategy to SRTS_all, so every node is exhausted
 * top-down. Failure of either call yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_all;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.repeat_1_0;

final class RepeatAllRewrite extends Strategy 
{ 

  TermReference ref;

  @Override 
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    RepeatAllRewriteStep step = new RepeatAllRewriteStep();
    step.ref = ref;
    term = repeat_1_0.instance.invoke(context, term, step);
    if (term != null) {
      // Apply this strategy to all direct subterms
      term = SRTS_all.instance.invoke(context, term, this);
      if (term != null) {
        return term;
      }
    }
    return null;
   }
}
