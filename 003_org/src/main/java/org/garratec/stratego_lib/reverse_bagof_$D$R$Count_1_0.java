/*
 * Handles only the strings "cs" and "rs". For either one it calls dr_lookup_rule_0_2 with
 * stratego_lib.const714 and a case constant (const719 for "cs", const716 for "rs"), then filters
 * the result through reverse_filter_2_0 with a lifted helper and the caller's strategy b_1483. The
 * "cs" attempt sits in a labeled block, and any exit from that block leads to the "rs" attempt on
 * the restored input. Any other input fails.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

public class reverse_bagof_$D$R$Count_1_0 extends Strategy 
{ 
  public static reverse_bagof_$D$R$Count_1_0 instance = new reverse_bagof_$D$R$Count_1_0();

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term, final Strategy b_1483)
  {
    context.push("reverse_bagof_DRCount_1_0");

    // The "cs" branch overwrites term with the lookup and filter results, so this copy lets the
    // "rs" case test the unchanged input.
    final IStrategoTerm savedTerm = term;
    TermReference a_1474 = new TermReference();

    // First try the "cs" case; on failure fall back to the "rs" case on the original term
    csCase:
    {
      if(a_1474.value == null)
      {
        a_1474.value = term;
      }
      else if(a_1474.value != term && !a_1474.value.match(term))
      {
        break csCase;
      }

      // For the input "rs" this test is false, so control leaves the block without a lookup and
      // reaches the "rs" check with the original string.
      if(term.getTermType() == IStrategoTerm.STRING && "cs".equals(((IStrategoString)term).stringValue()))
      {
        IStrategoTerm f_1474 = null;
        IStrategoTerm o_1477 = null;
        IStrategoTerm p_1477 = null;

        o_1477 = term;

        f_1474 = stratego_lib.const714;

        p_1477 = o_1477;

        term = dr_lookup_rule_0_2.instance.invoke(context, p_1477, f_1474, stratego_lib.const719);

        // When the lookup returns null, constNil7 is used so that the filter still runs.
        if(term == null) term = stratego_lib.constNil7;

        lifted2431 lifted24310 = new lifted2431();

        lifted24310 . a_1474 = a_1474;

        term = reverse_filter_2_0.instance.invoke(context, term, lifted24310, b_1483);

        // A null filter result does not return here. It falls through to the "rs" attempt, which
        // fails for input "cs" at its string check.
        if(term != null)
        {
          context.popOnSuccess();

          return term;
        }
      }
    }

    term = savedTerm;

    TermReference s_1473 = new TermReference();

    if(s_1473.value == null)
    {
      s_1473.value = term;
    }
    else if(s_1473.value != term && !s_1473.value.match(term))
    {
      context.popOnFailure();

      return null;
    }

    // This is the final case: any term other than the string "rs" fails, with one popOnFailure.
    if(term.getTermType() != IStrategoTerm.STRING || !"rs".equals(((IStrategoString)term).stringValue()))
    {
      context.popOnFailure();

      return null;
    }

    IStrategoTerm w_1473 = null;
    IStrategoTerm y_1473 = null;
    IStrategoTerm z_1473 = null;

    y_1473 = term;

    w_1473 = stratego_lib.const714;

    z_1473 = y_1473;

    term = dr_lookup_rule_0_2.instance.invoke(context, z_1473, w_1473, stratego_lib.const716);

    // As in the "cs" case, a null lookup becomes constNil7, so only the filter can fail this
    // branch.
    if(term == null) term = stratego_lib.constNil7;

    lifted2432 lifted24320 = new lifted2432();

    lifted24320 . s_1473 = s_1473;

    term = reverse_filter_2_0.instance.invoke(context, term, lifted24320, b_1483);

    if(term == null)
    {
      context.popOnFailure();

      return null;
    }
    else
    {
      context.popOnSuccess();

      return term;
    }
  }
}
