/*
 * Binds the input term to o_1408 and calls dr_lookup_rule_0_2 with the input,
 * stratego_lib.const665 and stratego_lib.constCons150, using stratego_lib.constNil7 when that call
 * returns null. The outcome is passed to reverse_filter_2_0 with a lifted2315 helper holding
 * o_1408 and the caller's strategy q_1408. The filter's outcome decides success or failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class reverse_bagof_$Dr$Scoped$Rules_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Dr$Scoped$Rules_1_0 instance = new reverse_bagof_$Dr$Scoped$Rules_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy q_1408)
  {
    context.push("reverse_bagof_DrScopedRules_1_0");

    TermReference o_1408 = new TermReference();

    // A reference that is already bound must equal or match the term, or the strategy fails after
    // popping the context.
    if(o_1408.value == null)
    {
      o_1408.value = term;
    }
    else if(o_1408.value != term && !o_1408.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    IStrategoTerm s_1408 = null;
    IStrategoTerm u_1408 = null;
    IStrategoTerm v_1408 = null;

    u_1408 = term;

    s_1408 = stratego_lib.const665;

    v_1408 = u_1408;

    term = dr_lookup_rule_0_2.instance.invoke(context, v_1408, s_1408, stratego_lib.constCons150);

    // A failed lookup still reaches the filter, as constNil7.
    if(term == null) term = stratego_lib.constNil7;

    lifted2315 lifted23150 = new lifted2315();

    lifted23150 . o_1408 = o_1408;

    term = reverse_filter_2_0.instance.invoke(context, term, lifted23150, q_1408);

    if(term != null)
    {
      context.popOnSuccess();

      return term;
    }
    context.popOnFailure();

    return null;
  }
}
