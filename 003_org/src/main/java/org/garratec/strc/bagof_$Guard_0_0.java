/*
 * Tries two alternatives in order. The first binds the input to subject and input, looks up the
 * rules stored under strc.const1344 keyed by the input itself, and filters with a lifted5145
 * callback; any failure there, including a failed filter, moves on. The second requires the
 * original input to be the empty tuple and looks up the same rule name under the fixed key
 * strc.const1345 with a lifted5146 callback. Only a failure of the second alternative fails the
 * strategy.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Guard_0_0 extends Strategy 
{ 
	public static bagof_$Guard_0_0 instance = new bagof_$Guard_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("bagof_Guard_0_0");
		// Kept so the second alternative starts from the input, since the lookup and filter of the
		// first may have overwritten term.
		IStrategoTerm originalTerm = term;
		TermReference input = new TermReference();
		TermReference subject = new TermReference();
		// first alternative: look up rules keyed by the input term
		firstAlternative:
		{
			// A failed match here breaks out of the labelled block instead of failing, so control
			// goes to the second alternative.
			if (subject.value == null)
				subject.value = term;
			else if (subject.value != term && !subject.value.match(term))
				break firstAlternative;
			if (input.value == null)
				input.value = term;
			else if (input.value != term && !input.value.match(term))
				break firstAlternative;
			IStrategoTerm currentTerm = null;
			currentTerm = term;
			term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, strc.const1344, subject.value);
			if (term == null) term = strc.constNil9;
			lifted5145 filterStrategy = new lifted5145();
			filterStrategy.inputRef = input;
			filterStrategy.subjectRef = subject;
			term = filter_1_0.instance.invoke(context, term, filterStrategy);
			// If the filter returns null, the block ends normally and the second alternative is
			// tried.
			if (term != null) { context.popOnSuccess(); return term; }
		}
		// second alternative: the empty tuple
		term = originalTerm;
		TermReference guard = new TermReference();
		if (guard.value == null)
			guard.value = term;
		else if (guard.value != term && !guard.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		// Type 7 with zero subterms is the empty tuple (); any other input fails here.
		if (term.getTermType() != 7 || term.getSubtermCount() != 0)
		{
			context.popOnFailure();
			return null;
		}
		IStrategoTerm ruleName = null;
		IStrategoTerm savedTerm = null;
		IStrategoTerm currentTerm = null;
		savedTerm = term;
		ruleName = strc.const1344;
		currentTerm = savedTerm;
		term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, ruleName, strc.const1345);
		if (term == null) term = strc.constNil9;
		lifted5146 filterStrategy = new lifted5146();
		filterStrategy.guardRef = guard;
		term = filter_1_0.instance.invoke(context, term, filterStrategy);
		if (term == null)
		{
			context.popOnFailure();
			return null;
		}
		context.popOnSuccess();
		return term;
	}
}
