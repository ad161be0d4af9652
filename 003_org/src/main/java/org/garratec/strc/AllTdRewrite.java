/*
 * Copies the four strategy fields into a fresh AllTdStep and runs the library alltd traversal with
 * that step as its argument. It returns the rewritten term, or null when the traversal fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.alltd_1_0;

final class AllTdRewrite extends Strategy 
{ 
  Strategy fallbackStrategy;

  Strategy matchStrategy;

  Strategy ruleStrategy;

  Strategy scopeStrategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    AllTdStep step = new AllTdStep();
    step.fallbackStrategy = fallbackStrategy;
    step.matchStrategy = matchStrategy;
    step.ruleStrategy = ruleStrategy;
    step.scopeStrategy = scopeStrategy;
    term = alltd_1_0.instance.invoke(context, term, step);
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
