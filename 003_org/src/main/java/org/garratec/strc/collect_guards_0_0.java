/*
 * Runs GuardCollector on the input inside dr_scope_1_1, with the rule names in strc.guardRuleNames
 * scoped to this one run. The scoped result is returned, and a failure inside makes the strategy
 * fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

public class collect_guards_0_0 extends Strategy
{
  public static collect_guards_0_0 instance = new collect_guards_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("collect_guards_0_0");
    IStrategoTerm input = term;
    term = dr_scope_1_1.instance.invoke(context, input, GuardCollector.instance, strc.guardRuleNames);
    if (term == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
