/*
 * Checks whether the tuple of the three term arguments has already been recorded, and records it
 * if not. The tuple is passed to $Is$Created_0_0. When that fails, a dynamic rule named
 * strc.isNewRuleName is set through dr_set_rule_0_3, keyed by the tuple annotated with
 * strc.isNewKeyAnnos, with strc.isNewRuleValue as its value. The original input is then returned.
 * If the tuple was already created, or the rule cannot be set, the call fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_set_rule_0_3;

public class is_new_0_3 extends Strategy 
{ 
  public static is_new_0_3 instance = new is_new_0_3();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm first, IStrategoTerm second, IStrategoTerm third)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("is_new_0_3");
    IStrategoTerm originalTerm = term;
    IStrategoTerm inputTerm = null;
    IStrategoTerm ruleTarget = null;
    IStrategoTerm resultTerm = null;
    IStrategoTerm ruleName = null;
    IStrategoTerm ruleTargetCopy = null;
    IStrategoTerm ruleKey = null;
    IStrategoTerm ruleTerm = null;
    inputTerm = term;
    term = termFactory.makeTuple(first, second, third);
    term = $Is$Created_0_0.instance.invoke(context, term);
    if(term == null)
    {
      // not created yet: record the tuple as created
      term = originalTerm;
      ruleTarget = term;
      resultTerm = term;
      ruleName = strc.isNewRuleName;
      ruleTargetCopy = ruleTarget;
      term = termFactory.makeTuple(first, second, third);
      term = termFactory.annotateTerm(term, Term.checkListAnnos(termFactory, strc.isNewKeyAnnos));
      ruleKey = term;
      ruleTerm = ruleTargetCopy;
      term = dr_set_rule_0_3.instance.invoke(context, ruleTerm, ruleName, ruleKey, strc.isNewRuleValue);
      if(term != null)
      {
        term = resultTerm;
        context.popOnSuccess();
        return term;
      }
    }
    else
    {
      // Success of the check means the tuple is not new, so this branch ends in failure.
      term = inputTerm;
    }
    context.popOnFailure();
    return null;
  }
}
