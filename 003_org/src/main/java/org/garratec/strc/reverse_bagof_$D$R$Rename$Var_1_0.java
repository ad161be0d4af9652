/*
 * Fetches the entries of one dynamic rule keyed by the input term and filters them. The input is
 * bound to both e and d and is used as the lookup term; through e it is also the key for
 * dr_lookup_rule_0_2 under const1594. The result goes to reverse_filter_2_0 with a lifted5458 body
 * holding both references and the caller's filterStrategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$D$R$Rename$Var_1_0 extends Strategy 
{ 
  public static reverse_bagof_$D$R$Rename$Var_1_0 instance = new reverse_bagof_$D$R$Rename$Var_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm, Strategy filterStrategy)
  {
    context.push("reverse_bagof_DRRenameVar_1_0");
    TermReference d = new TermReference();
    TermReference e = new TermReference();
    // Each binding either takes the input or, if it is already set, requires the input to match
    // it; a mismatch pops the frame and returns null.
    if(e.value == null)
      e.value = currentTerm;
    else if(e.value != currentTerm && !e.value.match(currentTerm))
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
        org.garratec.strc.strc.const1594,
        e.value);
    // A missing entry yields constNil9, so the filter still runs.
    if(currentTerm == null
    )
      currentTerm = org.garratec.strc.strc.constNil9;

    lifted5458 filterBody = new lifted5458();
    filterBody.d_2345 = d;
    filterBody.e_2345 = e;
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
