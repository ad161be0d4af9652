/*
 * Parses the input with pack_stratego_parse_stratego_0_0, which must yield a pair, and records a
 * dynamic rule keyed by the pair's first element. When get_config_0_0 finds strc.const709 and that
 * first element ends with strc.const710, a second rule keyed by the whole pair is recorded. The
 * parsed pair is returned unchanged, and any failing rule addition fails the strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_add_rule_0_3;
import org.garratec.stratego_lib.get_config_0_0;
import org.garratec.stratego_lib.string_ends_with_0_1;

final class lifted2625 extends Strategy 
{ 
  public static final lifted2625 instance = new lifted2625();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm key = null;
    IStrategoTerm parsed = null;
    term = pack_stratego_parse_stratego_0_0.instance.invoke(context, term);
    // A failed parse or any result other than a two-element tuple fails before any rule is added.
    if(term == null || term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) { return null; }
    key = term.getSubterm(0);
    parsed = term;
    term = factory.makeTuple(strc.const686, key);
    // The key is the current term, and strc.const685, strc.constCons162 and the (const686, key)
    // tuple are the three term arguments.
    term = dr_add_rule_0_3.instance.invoke(context, key, strc.const685, strc.constCons162, term);
    if(term == null) { return null; }
    term = parsed;
    // A missing configuration entry is not an error: it only skips the second rule.
    term = get_config_0_0.instance.invoke(context, strc.const709);
    if(term == null)
    {
      term = parsed;
    }
    else
    {
      term = parsed;
      IStrategoTerm first = null;
      IStrategoTerm second = null;
      // Repeats the shape check already made on the same parsed pair, so the split below gets the
      // same two elements.
      if(term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) { return null; }
      first = term.getSubterm(0);
      second = term.getSubterm(1);
      term = string_ends_with_0_1.instance.invoke(context, first, strc.const710);
      // the second rule is only added when the first element has the configured suffix
      if(term != null)
      {
        // A fresh tuple with the same two elements is the key of the second rule and is also
        // wrapped with strc.const712 as its value term.
        IStrategoTerm pair = factory.makeTuple(first, second);
        term = factory.makeTuple(strc.const712, pair);
        term = dr_add_rule_0_3.instance.invoke(context, pair, strc.const711, strc.constCons162, term);
        if(term == null) { return null; }
      }
      // The result is the parsed pair whether or not the second rule was added.
      term = parsed;
    }

    return term;
  }
}
