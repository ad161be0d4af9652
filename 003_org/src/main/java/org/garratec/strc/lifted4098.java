/*
 * Sets a dynamic rule through dr_set_rule_0_3 and then returns its input unchanged, so the
 * strategy acts only through the side effect of that call.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_set_rule_0_3;

final class lifted4098 extends Strategy 
{
  public static final lifted4098 instance = new lifted4098();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    IStrategoTerm rule = null;
    IStrategoTerm result = null;
    IStrategoTerm ruleName = null;
    IStrategoTerm whereInput = null;
    IStrategoTerm setRuleInput = null;
    rule = term;
    result = term;
    whereInput = term;
    ruleName = strc.const1190;
    setRuleInput = whereInput;
    // dr_set_rule_0_3 receives the input as its current term, then the constant ruleName, the
    // input again, and a tuple pairing the constant const1195 with the input.
    term = termFactory.makeTuple(strc.const1195, rule);
    term = dr_set_rule_0_3.instance.invoke(context, setRuleInput, ruleName, rule, term);
    // If the rule cannot be set, the whole strategy fails. Otherwise the saved input is returned,
    // not the call's result.
    if (term ==  null)
     return null;
    term = result;
    return term;
  }
}
