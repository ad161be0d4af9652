/*
 * Returns the dynamic rule entries recorded for the input term, filtered by the caller's strategy.
 * The input is bound to nm and b and serves as the lookup term; via nm it is also the key for
 * dr_lookup_rule_0_2 under const1680. The result list is passed to reverse_filter_2_0 with a
 * lifted5551 body holding both references.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Def$Is$Needed_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Def$Is$Needed_1_0 instance = new reverse_bagof_$Def$Is$Needed_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    context.push("reverse_bagof_DefIsNeeded_1_0");
    TermReference b = new TermReference();
    TermReference nm = new TermReference();
    // Each reference is bound to the input unless already set, in which case the input must match
    // it; a mismatch pops the frame and returns null.
    if(nm.value == null)
      nm.value = currentTerm;
    else if(nm.value != currentTerm && !nm.value.match(currentTerm))
    {
      context.popOnFailure();
      return null;
    }
    if(b.value == null)
      b.value = currentTerm;
    else if(b.value != currentTerm && !b.value.match(currentTerm))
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
        org.garratec.strc.strc.const1680,
        nm.value);
    // A failed lookup yields constNil9, so an absent entry reaches the filter rather than failing
    // the strategy.
    if(currentTerm == null
    )
      currentTerm = org.garratec.strc.strc.constNil9;

    lifted5551 filterBody = new lifted5551();
    filterBody.z_2396 = b;
    filterBody.a_2397 = nm;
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
