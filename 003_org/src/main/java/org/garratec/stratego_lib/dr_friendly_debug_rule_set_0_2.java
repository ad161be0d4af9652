/*
 * Prints an optional message and then the given rule set. debug_0_0 shows the message, and
 * debug_1_0 runs with ruleSet and lifted1761. dr_friendly_print_rule_set_0_1 then receives
 * debug_1_0's result together with ruleSet. The input term is returned unchanged on success.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class dr_friendly_debug_rule_set_0_2 extends Strategy 
{ 
   public static dr_friendly_debug_rule_set_0_2 instance = new dr_friendly_debug_rule_set_0_2();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final IStrategoTerm ruleSet, final IStrategoTerm message) {
      context.push("dr_friendly_debug_rule_set_0_2");
      IStrategoTerm original = null;
      original = term;
      {
      IStrategoTerm input = term;
      // A message that is not a string at all also reaches debug_0_0, not only a non-empty string.
      term = message;
      // the message is only printed when it is not the empty string
      if (term.getTermType() != IStrategoTerm.STRING || !"".equals(((IStrategoString)term).stringValue())) {
      term = input;
      IStrategoTerm current = null;
      current = term;
      term = debug_0_0.instance.invoke(context, message);
      if(term == null) { context.popOnFailure();
      return null; }
      term = current; } }
      // This step ignores the current term, so it does not matter that term still holds the
      // message when that message was empty.
      term = debug_1_0.instance.invoke(context, ruleSet, lifted1761.instance);
      if(term == null) { context.popOnFailure();
      return null; }
      term = dr_friendly_print_rule_set_0_1.instance.invoke(context, term, ruleSet);
      if(term == null) { context.popOnFailure();
      return null; }
      term = original;
      context.popOnSuccess();
      return term;
   }
}
