/*
 * Binds the input term to both u_1399 and v_1399 and calls dr_lookup_rule_0_2 with the input,
 * stratego_lib.const661 and v_1399's value, using stratego_lib.constNil7 when the call returns
 * null. The outcome goes to reverse_filter_2_0 with a lifted2297 helper that holds both references
 * and the caller's strategy x_1399. The filter's result is returned, and its failure fails the
 * strategy.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class reverse_bagof_$Memo_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Memo_1_0 instance = new reverse_bagof_$Memo_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy x_1399)
  {
    context.push("reverse_bagof_Memo_1_0");

    TermReference u_1399 = new TermReference();
    TermReference v_1399 = new TermReference();

    // A reference that is already bound must be the term or match it; otherwise the context is
    // popped on failure.
    if(v_1399.value == null)
    {
      v_1399.value = term;
    }
    else if(v_1399.value != term && !v_1399.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    if(u_1399.value == null)
    {
      u_1399.value = term;
    }
    else if(u_1399.value != term && !u_1399.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    IStrategoTerm a_1400 = null;

    a_1400 = term;

    term = dr_lookup_rule_0_2.instance.invoke(context, a_1400, stratego_lib.const661, v_1399.value);

    // A null lookup still reaches the filter, as constNil7.
    if(term == null) term = stratego_lib.constNil7;

    lifted2297 lifted22970 = new lifted2297();

    lifted22970 . u_1399 = u_1399;

    lifted22970 . v_1399 = v_1399;

    term = reverse_filter_2_0.instance.invoke(context, term, lifted22970, x_1399);

    if(term != null)
    {
      context.popOnSuccess();

      return term;
    }
    context.popOnFailure();

    return null;
  }
}
