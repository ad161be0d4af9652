/*
 * Looks up the values stored under rule name strc.const1260 for the input term and passes (values,
 * input) to collectAll with lifted4995. As in the Escapes strategy, the key is the input
 * re-annotated with strc.constCons286. Any input shape is accepted; failure comes only from
 * collectAll.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;

public class fold_$Frame$Of_1_0 extends Strategy 
{ 
   public static fold_$Frame$Of_1_0 instance = new fold_$Frame$Of_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy collectAll) {
      ITermFactory factory = context.getFactory();
		context.push("fold_FrameOf_1_0");
		IStrategoTerm keyTerm = null;
		IStrategoTerm ruleValues = null;
		IStrategoTerm original = null;
		keyTerm = term;
		original = term;
		IStrategoTerm ruleName = null;
		IStrategoTerm current = null;
		IStrategoTerm lookupTerm = null;
		current = term;
		ruleName = strc.const1260;
		lookupTerm = current;
		// The annotation replacement changes only the key; lookupTerm and original still hold the
		// input with its own annotations.
		term = factory.annotateTerm(keyTerm, Term.checkListAnnos(factory, strc.constCons286));
		// look up the rule values for this key; when none are found the empty list is used
		term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, term);
		if (term == null)
			term = strc.constNil9;
		ruleValues = term;
		term = original;
		term = factory.makeTuple(ruleValues, term);
		// collectAll receives lifted4995 as its strategy argument, and its result, not the tuple,
		// is returned.
		term = collectAll.invoke(context, term, lifted4995.instance);
		if (term == null) {
			context.popOnFailure();
			return null;
		}
		context.popOnSuccess();
		return term;
	}
}
