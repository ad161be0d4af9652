/*
 * Prints a rule set framed by a header and a footer built from message. The first attempt joins
 * constant pieces around message with SSL_concat_strings and shows them with debug_0_0 before and
 * after dr_friendly_print_rule_set_0_0. A failure or a null message breaks out to a fallback that
 * writes through say_1_0 instead and prints again. An empty-string message suppresses both frames.
 * The printed result, not the input term, is returned.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

public class dr_friendly_print_rule_set_msg_0_1 extends Strategy 
{ 
   public static dr_friendly_print_rule_set_msg_0_1 instance = new dr_friendly_print_rule_set_msg_0_1();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, final IStrategoTerm messageRef) {
      ITermFactory termFactory = context.getFactory();
      // message sits in a TermReference so that the lifted1763 and lifted1764 closures in the
      // fallback can share it.
      final TermReference message = new TermReference(messageRef);
      context.push("dr_friendly_print_rule_set_msg_0_1");
      IStrategoTerm input = term;IStrategoTerm original = null;IStrategoTerm printed = null;
      original = term;
      // first attempt: header via debug, print, footer via debug; on failure fall back to say
      attempt: {
      {
      IStrategoTerm beforeHeader = term;
      // The header check is true for a null or non-string message as well as for a non-empty
      // string. A null is caught just below and sends control to the fallback.
      if (message.value == null || (term = message.value).getTermType() != IStrategoTerm.STRING || !"".equals(((IStrategoString)term).stringValue())) {
      term = beforeHeader;
      IStrategoTerm headerInput = null;
      headerInput = term;
      if (message.value == null) break attempt;
      // Builds the list const703 :: message :: constCons152, which the primitive concatenates; the
      // list is passed both as the current term and as its single term argument.
      term = termFactory.makeListCons(stratego_lib.const703, termFactory.makeListCons(message.value, (IStrategoList) stratego_lib.constCons152));
      term = context.invokePrimitive("SSL_concat_strings", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
      if(term == null) break attempt;
      term = debug_0_0.instance.invoke(context, term);
      if(term == null) break attempt;
      term = headerInput; } }
      // Printing runs on original even when the header was skipped.
      term = dr_friendly_print_rule_set_0_0.instance.invoke(context, original);
      if(term == null) break attempt;
      printed = term;
      IStrategoTerm afterPrint = term;
      // An empty-string message ends here with the printed result, so no footer is written.
      if (message.value != null && (term = message.value).getTermType() == IStrategoTerm.STRING && "".equals(((IStrategoString)term).stringValue())) {
      term = printed;
      context.popOnSuccess();
      return term; }
      term = afterPrint;
      IStrategoTerm footerInput = null;
      footerInput = term;
      if (message.value == null) break attempt;
      term = termFactory.makeListCons(stratego_lib.const705, termFactory.makeListCons(message.value, (IStrategoList) stratego_lib.constCons153));
      term = context.invokePrimitive("SSL_concat_strings", term, Term.NO_STRATEGIES, new IStrategoTerm[]{term});
      if(term == null) break attempt;
      term = debug_0_0.instance.invoke(context, term);
      if(term == null) break attempt;
      term = footerInput;
      term = printed;
      context.popOnSuccess();
      return term; }
      // The fallback does not push the context again, so the single push above is still popped
      // exactly once. If the first attempt failed after printing, the rule set is printed a second
      // time.
      term = input;
      IStrategoTerm fallbackOriginal = null;IStrategoTerm fallbackPrinted = null;
      fallbackOriginal = term;
      {
      IStrategoTerm beforeSay = term;
      if (message.value == null || (term = message.value).getTermType() != IStrategoTerm.STRING || !"".equals(((IStrategoString)term).stringValue())) {
      term = beforeSay;
      lifted1763 lifted17630 = new lifted1763();
      lifted17630.i_1481 = message;
      term = say_1_0.instance.invoke(context, term, lifted17630);
      if(term == null) { context.popOnFailure();
      return null; } } }
      term = dr_friendly_print_rule_set_0_0.instance.invoke(context, fallbackOriginal);
      if(term == null) { context.popOnFailure();
      return null; }
      fallbackPrinted = term;
      {
      IStrategoTerm afterSay = term;
      if (message.value == null || (term = message.value).getTermType() != IStrategoTerm.STRING || !"".equals(((IStrategoString)term).stringValue())) {
      term = afterSay;
      lifted1764 lifted17640 = new lifted1764();
      lifted17640.i_1481 = message;
      term = say_1_0.instance.invoke(context, term, lifted17640);
      if(term == null) { context.popOnFailure();
      return null; } } }
      term = fallbackPrinted;
      context.popOnSuccess();
      return term;
   }
}
