/*
 * Tries two lookups in order under rule name strc.const1344. The first uses the input itself as
 * both lookup term and key and calls collectAll with lifted5133. If that returns null and the
 * input is the empty tuple, the second looks up under the fixed key strc.const1345 and calls
 * collectAll with lifted5134. The strategy fails if the first attempt fails and the input is not
 * an empty tuple, or if both attempts fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;

public class fold_$Guard_1_0 extends Strategy 
{ 
   public static fold_$Guard_1_0 instance = new fold_$Guard_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy collectAll) {
      ITermFactory factory = context.getFactory();
		context.push("fold_Guard_1_0");
		// initial saves the input so the fallback can restart from it after term has been
		// overwritten by the first attempt.
		IStrategoTerm initial = term;
		IStrategoTerm keyTerm = null;
		IStrategoTerm ruleValues = null;
		IStrategoTerm original = null;
		keyTerm = term;
		original = term;
		IStrategoTerm lookupTerm = null;
		lookupTerm = term;
		// look up the rule values for this key; when none are found the empty list is used
		term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, strc.const1344, keyTerm);
		if (term == null)
			term = strc.constNil9;
		ruleValues = term;
		term = original;
		term = factory.makeTuple(ruleValues, term);
		term = collectAll.invoke(context, term, lifted5133.instance);
		if (term == null) {
			// otherwise the term must be the empty tuple, looked up under a fixed key
			term = initial;
			IStrategoTerm emptyRuleValues = null;
			IStrategoTerm emptyTuple = null;
			// A tuple with any subterm, or any non-tuple input, ends the strategy here with
			// popOnFailure.
			if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 0)
				{ context.popOnFailure();
				return null; }
			emptyTuple = term;
			IStrategoTerm ruleName = null;
			IStrategoTerm current = null;
			IStrategoTerm emptyLookupTerm = null;
			current = term;
			ruleName = strc.const1344;
			emptyLookupTerm = current;
			// Unlike the first attempt, the key here is the constant strc.const1345 rather than
			// the input term.
			term = dr_lookup_rule_0_2.instance.invoke(context, emptyLookupTerm, ruleName, strc.const1345);
			if (term == null)
				term = strc.constNil9;
			emptyRuleValues = term;
			term = emptyTuple;
			term = factory.makeTuple(emptyRuleValues, term);
			// The fallback passes lifted5134 instead of lifted5133; a null here is final and
			// returns null after popOnFailure.
			term = collectAll.invoke(context, term, lifted5134.instance);
			if (term == null) {
				context.popOnFailure();
				return null;
			}
		}
		context.popOnSuccess();
		return term;
	}
}
