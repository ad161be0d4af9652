/*
 * Reports an error for a term that $Match_1_0 accepts with MatchPatternStrategy. err_0_1 receives
 * the matched result and strc.matchErrorMessage, and the strategy succeeds with err_0_1's result.
 * A term that does not match makes the strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.err_0_1;

public class check_match_0_0 extends Strategy
{
  public static check_match_0_0 instance = new check_match_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("check_match_0_0");
    term = $Match_1_0.instance.invoke(context, term, MatchPatternStrategy.instance);
    if (term != null)
    {
      IStrategoTerm match = term;
      term = err_0_1.instance.invoke(context, match, strc.matchErrorMessage);
      if (term != null)
      {
        context.popOnSuccess();
        return term;
      }
    }
    context.popOnFailure();
    return null;
  }
}
