/*
 * Prints several rule sets by mapping lifted1762 over ruleSets with map_1_0. The mapped list is
 * discarded and the input term is returned, so the call reports only success, by returning the
 * input, or failure, by returning null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class dr_friendly_print_rule_sets_0_1 extends Strategy 
{ 
   public static dr_friendly_print_rule_sets_0_1 instance = new dr_friendly_print_rule_sets_0_1();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final IStrategoTerm ruleSets) {
      context.push("dr_friendly_print_rule_sets_0_1");
      IStrategoTerm original = null;
      original = term;
      term = map_1_0.instance.invoke(context, ruleSets, lifted1762.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      term = original;
      context.popOnSuccess();
      return term;
   }
}
