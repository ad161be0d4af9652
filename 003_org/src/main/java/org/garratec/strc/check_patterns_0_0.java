/*
 * Works as a guard. collect_1_0 gathers what PatternCollector finds, and the input is returned
 * unchanged only when that collection is empty.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.collect_1_0;

public class check_patterns_0_0 extends Strategy
{
  public static check_patterns_0_0 instance = new check_patterns_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("check_patterns_0_0");
    IStrategoTerm input = term;
    term = collect_1_0.instance.invoke(context, term, PatternCollector.instance);
    // succeeds with the input only if nothing was collected
    if (term == null || term.getTermType() != 2 || !((IStrategoList) term).isEmpty())
    {
      // A failed collection or a result that is not a list also counts as failure, not as an empty
      // result.
      context.popOnFailure();
      return null;
    }
    term = input;
    context.popOnSuccess();
    return term;
  }
}
