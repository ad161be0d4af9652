/*
 * Prints the rule set given as the current term by calling dr_scope_1_1 with lifted1765 and the
 * constant stratego_lib.const713. The scope's result is thrown away and the original term is
 * returned, so only dr_scope_1_1's side effects and its failure reach the caller.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class dr_friendly_print_rule_set_0_0 extends Strategy 
{ 
   public static dr_friendly_print_rule_set_0_0 instance = new dr_friendly_print_rule_set_0_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) {
      context.push("dr_friendly_print_rule_set_0_0");
      IStrategoTerm original = null;IStrategoTerm ruleSet = null;
      original = term;
      ruleSet = term;
      term = dr_scope_1_1.instance.invoke(context, ruleSet, lifted1765.instance, stratego_lib.const713);
      if(term == null) { context.popOnFailure();
      return null; }
      term = original;
      context.popOnSuccess();
      return term;
   }
}
