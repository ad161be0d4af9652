/*
 * Debug-prints a rule set with the fixed message stratego_lib.const589 by handing the input term,
 * ruleSet and that constant to dr_friendly_debug_rule_set_0_2. Whatever 0_2 returns, or its
 * failure, is passed on.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class dr_friendly_debug_rule_set_0_1 extends Strategy 
{ 
   public static dr_friendly_debug_rule_set_0_1 instance = new dr_friendly_debug_rule_set_0_1();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final IStrategoTerm ruleSet) {
      context.push("dr_friendly_debug_rule_set_0_1");
      IStrategoTerm input = null;
      input = term;
      term = stratego_lib.const589;
      term = dr_friendly_debug_rule_set_0_2.instance.invoke(context, input, ruleSet, term);
      if(term == null) { context.popOnFailure();
      return null; }
      context.popOnSuccess();
      return term;
   }
}
