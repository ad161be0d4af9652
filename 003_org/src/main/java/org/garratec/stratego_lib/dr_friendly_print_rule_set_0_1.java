/*
 * Fetches a rule set with dr_get_rule_set_0_1 from the term and ruleSet, then prints it with
 * dr_friendly_print_rule_set_0_0. Neither result is kept, so the caller gets back the input term
 * on success, or null if either call fails.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class dr_friendly_print_rule_set_0_1 extends Strategy 
{ 
   public static dr_friendly_print_rule_set_0_1 instance = new dr_friendly_print_rule_set_0_1();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final IStrategoTerm ruleSet) {
      context.push("dr_friendly_print_rule_set_0_1");
      IStrategoTerm original = null;
      original = term;
      term = dr_get_rule_set_0_1.instance.invoke(context, term, ruleSet);
      if(term == null) { context.popOnFailure();
      return null; }
      term = dr_friendly_print_rule_set_0_0.instance.invoke(context, term);
      if(term == null) { context.popOnFailure();
      return null; }
      term = original;
      context.popOnSuccess();
      return term;
   }
}
