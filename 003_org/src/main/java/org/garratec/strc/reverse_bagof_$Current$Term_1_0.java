/*
 * Looks up the values stored under one dynamic rule for the input term and filters them through
 * the caller's strategy. The input is bound to s and passed as the lookup term to
 * dr_lookup_rule_0_2, together with the rule constant const1369 and the constant constCons223. The
 * list that comes back goes to reverse_filter_2_0 with a lifted5228 body that shares s. A null
 * result signals failure, and each return first pops the frame pushed on entry.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Current$Term_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Current$Term_1_0 instance = new reverse_bagof_$Current$Term_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    context.push("reverse_bagof_CurrentTerm_1_0");
    TermReference s = new TermReference();
    if(s.value == null)
      s.value = currentTerm;
    else if(s.value != currentTerm && !s.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    IStrategoTerm ruleName = null;
    IStrategoTerm savedTerm = null;
    IStrategoTerm lookupTerm = null;

    savedTerm = currentTerm;

    ruleName = org.garratec.strc.strc.const1369;
    lookupTerm = savedTerm;

    currentTerm =
      dr_lookup_rule_0_2.
      instance.
      invoke(
        context,
        lookupTerm,
        ruleName,
        org.garratec.strc.strc.constCons223);
    // A failed lookup becomes constNil9 instead of failing here, so only reverse_filter_2_0 can
    // make the whole strategy fail.
    if(currentTerm == null
    )
      currentTerm = org.garratec.strc.strc.constNil9;

    lifted5228 filterBody = new lifted5228();
    // The body receives the reference itself, not its value, so it reads the same binding of s.
    filterBody.m_2227 = s;
    currentTerm =
      reverse_filter_2_0.
      instance.
      invoke(
        context,
        currentTerm,
        filterBody,
        filterStrategy);
    if(currentTerm != null)
    {
      context.popOnSuccess();
      return currentTerm;
    }
    context.popOnFailure();
    return null;
  }
}
