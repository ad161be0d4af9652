/*
 * Passes its hRef term reference into a fresh BottomUpStep and runs the library bottomup traversal
 * with that step. It returns the traversal's result, or null when the traversal fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.bottomup_1_0;

final class BottomUpRewrite extends Strategy 
{ 
  TermReference hRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    BottomUpStep step = new BottomUpStep();
    step.hRef = hRef;
    term = bottomup_1_0.instance.invoke(context, term, step);
    if(term == null)
    {
      return null;
    }
    else
    {
      return term;
    }
  }
}
