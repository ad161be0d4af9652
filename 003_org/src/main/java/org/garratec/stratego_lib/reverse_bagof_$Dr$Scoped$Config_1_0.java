/*
 * Binds the input term to g_1404 and calls dr_lookup_rule_0_2 with the input,
 * stratego_lib.const664 and stratego_lib.constCons150, falling back to stratego_lib.constNil7 when
 * that call returns null. The outcome is filtered by reverse_filter_2_0 with a lifted2306 helper
 * holding g_1404 and the caller's strategy i_1404. The filter's result is returned, and its
 * failure fails the strategy.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class reverse_bagof_$Dr$Scoped$Config_1_0 extends Strategy 
{ 
  public static reverse_bagof_$Dr$Scoped$Config_1_0 instance = new reverse_bagof_$Dr$Scoped$Config_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy i_1404)
  {
    context.push("reverse_bagof_DrScopedConfig_1_0");

    TermReference g_1404 = new TermReference();

    // A reference that is already bound must equal or match the term, or the strategy fails after
    // popping the context.
    if(g_1404.value == null)
    {
      g_1404.value = term;
    }
    else if(g_1404.value != term && !g_1404.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    IStrategoTerm l_1404 = null;
    IStrategoTerm n_1404 = null;
    IStrategoTerm o_1404 = null;

    n_1404 = term;

    l_1404 = stratego_lib.const664;

    o_1404 = n_1404;

    term = dr_lookup_rule_0_2.instance.invoke(context, o_1404, l_1404, stratego_lib.constCons150);

    // A null lookup does not end the strategy; the filter runs on constNil7.
    if(term == null) term = stratego_lib.constNil7;

    lifted2306 lifted23060 = new lifted2306();

    lifted23060 . g_1404 = g_1404;

    term = reverse_filter_2_0.instance.invoke(context, term, lifted23060, i_1404);

    if(term != null)
    {
      context.popOnSuccess();

      return term;
    }
    context.popOnFailure();

    return null;
  }
}
