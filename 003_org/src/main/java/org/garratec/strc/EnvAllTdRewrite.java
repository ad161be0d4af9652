/*
 * Copies its six rule strategies into a fresh EnvAllTdStep and runs the library env_alltd
 * traversal with that step, so each call uses the field values current at that moment. The
 * traversal's result is returned, or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.env_alltd_1_0;

final class EnvAllTdRewrite extends Strategy 
{ 
  Strategy ruleE;

  Strategy ruleF;

  Strategy ruleH;

  Strategy ruleI;

  Strategy ruleJ;

  Strategy ruleG;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    EnvAllTdStep step = new EnvAllTdStep();
    step.ruleE = ruleE;
    step.ruleF = ruleF;
    step.ruleH = ruleH;
    step.ruleI = ruleI;
    step.ruleJ = ruleJ;
    step.ruleG = ruleG;
    term = env_alltd_1_0.instance.invoke(context, term, step);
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
