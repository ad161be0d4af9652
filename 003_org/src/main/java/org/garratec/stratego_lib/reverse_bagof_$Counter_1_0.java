/*
 * Calls dr_lookup_rule_0_2 with the input term, stratego_lib.const630 and the input term again,
 * and uses stratego_lib.constNil7 instead when that call returns null. The outcome then goes to
 * reverse_filter_2_0 with a lifted2261 helper and the caller's strategy u_1377, and whatever the
 * filter returns is the result. Every exit path pops the context exactly once.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class reverse_bagof_$Counter_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Counter_1_0 instance = new reverse_bagof_$Counter_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy u_1377)
  {
    context.push("reverse_bagof_Counter_1_0");

    // Both references are bound to the same input term and are handed to lifted2261 together, so
    // the helper sees that term under both names.
    TermReference r_1377 = new TermReference();
    TermReference s_1377 = new TermReference();

    // An unbound reference takes the input term. A bound value that neither is nor matches the
    // term fails the strategy, after popping the context.
    if(s_1377.value == null)
    {
      s_1377.value = term;
    }
    else if(s_1377.value != term && !s_1377.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    if(r_1377.value == null)
    {
      r_1377.value = term;
    }
    else if(r_1377.value != term && !r_1377.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    IStrategoTerm x_1377 = null;

    x_1377 = term;

    term = dr_lookup_rule_0_2.instance.invoke(context, x_1377, stratego_lib.const630, s_1377.value);

    // A null lookup does not fail the strategy; the filter runs on constNil7 instead, so only
    // reverse_filter_2_0 decides failure.
    if(term == null) term = stratego_lib.constNil7;

    lifted2261 lifted22610 = new lifted2261();

    lifted22610 . r_1377 = r_1377;

    lifted22610 . s_1377 = s_1377;

    term = reverse_filter_2_0.instance.invoke(context, term, lifted22610, u_1377);

    if(term != null)
    {
      context.popOnSuccess();

      return term;
    }
    context.popOnFailure();

    return null;
  }
}
