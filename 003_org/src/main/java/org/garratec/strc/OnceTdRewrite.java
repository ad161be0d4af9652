/*
 * Hands its ruleK strategy to a fresh OnceTdStep and runs the library oncetd traversal with it. It
 * returns the rewritten term, or null when the traversal fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.oncetd_1_0;

final class OnceTdRewrite extends Strategy 
{ 
  Strategy ruleK;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    OnceTdStep step = new OnceTdStep();
    step.ruleK = ruleK;
    term = oncetd_1_0.instance.invoke(context, term, step);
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
