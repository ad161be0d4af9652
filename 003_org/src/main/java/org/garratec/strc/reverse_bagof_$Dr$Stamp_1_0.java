/*
 * Retrieves the entries of one dynamic rule stored for the input term and filters them. The input
 * is bound to n and s and used as the lookup term; n's value is the key given to
 * dr_lookup_rule_0_2 under const1529. The list then goes to reverse_filter_2_0 with a lifted5439
 * body holding s and n plus the caller's filterStrategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Dr$Stamp_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Dr$Stamp_1_0 instance = new reverse_bagof_$Dr$Stamp_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    context.push("reverse_bagof_DrStamp_1_0");
    TermReference s = new TermReference();
    TermReference n = new TermReference();
    // Each reference takes the input unless it is already set and does not match it, in which case
    // the frame is popped and null returned.
    if(n.value == null)
      n.value = currentTerm;
    else if(n.value != currentTerm && !n.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    if(s.value == null)
      s.value = currentTerm;
    else if(s.value != currentTerm && !s.value.match(currentTerm))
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
        org.garratec.strc.strc.const1529,
        n.value);
    // An empty lookup falls back to constNil9 rather than failing the strategy.
    if(currentTerm == null
    )
      currentTerm = org.garratec.strc.strc.constNil9;

    lifted5439 filterBody = new lifted5439();
    filterBody.u_2336 = s;
    filterBody.v_2336 = n;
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
