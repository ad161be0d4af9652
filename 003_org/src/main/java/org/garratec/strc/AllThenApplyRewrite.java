/*
 * Runs SRTS_all over the term with an AllThenApplyStep that carries the given strategy, then
 * applies that same strategy once more to the result. A null from either stage makes the whole
 * call return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_all;
import org.garratec.lang.Strategy;

final class AllThenApplyRewrite extends Strategy 
{ 
  public static final AllThenApplyRewrite instance = new AllThenApplyRewrite();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy strategy)
  {
    AllThenApplyStep step = new AllThenApplyStep();
    step.strategy = strategy;
    term = SRTS_all.instance.invoke(context, term, step);
    if(term != null)
    {
      term = strategy.invoke(context, term);
      if(term != null)
      {
        return term;
      }
    }
    return null;
  }
}
