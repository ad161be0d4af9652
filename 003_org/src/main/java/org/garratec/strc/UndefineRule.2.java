/*
 * Matches a three-element tuple and calls dr_undefine_rule_0_2 on it, passing
 * strc.undefineRuleName and the tuple's middle element as the key; other shapes, or a null from
 * the callee, fail with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_undefine_rule_0_2;

final class UndefineRule extends Strategy
{
  public static final UndefineRule instance = new UndefineRule();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm key = null;
    IStrategoTerm subject = null;
    // Match term
    if(term.getTermType() == IStrategoTerm.TUPLE)
    if(term.getSubtermCount() == 3)
    {
    key = term.getSubterm(1);
    // The subject is the whole tuple rather than one of its elements, so the callee still sees all
    // three parts.
    subject = term;
    IStrategoTerm result = dr_undefine_rule_0_2.instance.invoke(context, subject, strc.undefineRuleName, key);
    if(result != null)
    return result;
    }
    return null;
  }
}
