/*
 * Binds the input term to both n_1465 and o_1465 and calls dr_lookup_rule_0_2 with the input,
 * stratego_lib.const713 and o_1465's value. It falls back to stratego_lib.constNil7 when that call
 * returns null. The outcome is filtered by reverse_filter_2_0 with a lifted2416 helper that
 * carries both references, together with the caller's strategy q_1465, and the filter's result or
 * failure is returned.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class reverse_bagof_$D$R$Friendly$Name_1_0 extends Strategy 
{ 
  public static reverse_bagof_$D$R$Friendly$Name_1_0 instance = new reverse_bagof_$D$R$Friendly$Name_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy q_1465)
  {
    context.push("reverse_bagof_DRFriendlyName_1_0");

    TermReference n_1465 = new TermReference();
    TermReference o_1465 = new TermReference();

    // A reference that is already bound must equal or match the term; otherwise the context is
    // popped on failure and null is returned.
    if(o_1465.value == null)
    {
      o_1465.value = term;
    }
    else if(o_1465.value != term && !o_1465.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    if(n_1465.value == null)
    {
      n_1465.value = term;
    }
    else if(n_1465.value != term && !n_1465.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    IStrategoTerm t_1465 = null;

    t_1465 = term;

    term = dr_lookup_rule_0_2.instance.invoke(context, t_1465, stratego_lib.const713, o_1465.value);

    // A failed lookup still reaches the filter, as constNil7.
    if(term == null) term = stratego_lib.constNil7;

    lifted2416 lifted24160 = new lifted2416();

    lifted24160 . n_1465 = n_1465;

    lifted24160 . o_1465 = o_1465;

    term = reverse_filter_2_0.instance.invoke(context, term, lifted24160, q_1465);

    if(term != null)
    {
      context.popOnSuccess();

      return term;
    }
    context.popOnFailure();

    return null;
  }
}
