/*
 * Gathers the entries stored under one dynamic rule for the input term and keeps those the filter
 * accepts. The input is bound to n and d and is the lookup term; n's value is the key passed to
 * dr_lookup_rule_0_2 with const1363. reverse_filter_2_0 then runs over the result with a
 * lifted5204 body sharing both references and filterStrategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Def$Needed_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Def$Needed_1_0 instance = new reverse_bagof_$Def$Needed_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    context.push("reverse_bagof_DefNeeded_1_0");
    TermReference d = new TermReference();
    TermReference n = new TermReference();
    // Binding n first means a clash on n fails before d is checked; either clash pops the frame
    // and returns null.
    if(n.value == null)
      n.value = currentTerm;
    else if(n.value != currentTerm && !n.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    if(d.value == null)
      d.value = currentTerm;
    else if(d.value != currentTerm && !d.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    IStrategoTerm lookupTerm = null;
    lookupTerm = currentTerm;
    currentTerm =
      dr_lookup_rule_0_2.
      instance.
      invoke(
        context,
        lookupTerm,
        org.garratec.strc.strc.const1363,
        n.value);
    // With no stored entry the lookup gives null, and constNil9 is filtered in its place.
    if(currentTerm == null
    )
      currentTerm = org.garratec.strc.strc.constNil9;

    lifted5204 filterBody = new lifted5204();
    filterBody.p_2214 = d;
    filterBody.q_2214 = n;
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
