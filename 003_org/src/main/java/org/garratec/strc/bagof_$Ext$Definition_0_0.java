/*
 * Matches a nested pair (first, (second, third)), rebuilds that same shape as the key, looks up
 * the rules stored under strc.const1482 for it, and filters the lookup result with a lifted5354
 * callback. The callback receives the three component references and the whole input, so it sees
 * the values bound here. Null is the failure result, and the pushed context frame is popped on
 * each exit.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Ext$Definition_0_0 extends Strategy 
{ 
	public static bagof_$Ext$Definition_0_0 instance = new bagof_$Ext$Definition_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		ITermFactory termFactory = context.getFactory();
		context.push("bagof_ExtDefinition_0_0");
		TermReference input = new TermReference();
		TermReference first = new TermReference();
		TermReference second = new TermReference();
		TermReference third = new TermReference();
		// input is bound first so the callback can reach the whole original term.
		if (input.value == null)
			input.value = term;
		else if (input.value != term && !input.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		// match (first, (second, third))
		if (term.getTermType() == 7 && term.getSubtermCount() == 2)
		{
			if (first.value == null)
				first.value = term.getSubterm(0);
			else if (first.value != term.getSubterm(0) && !first.value.match(term.getSubterm(0)))
			{
				context.popOnFailure();
				return null;
			}
			IStrategoTerm rest = term.getSubterm(1);
			if (rest.getTermType() == 7 && rest.getSubtermCount() == 2)
			{
				if (second.value == null)
					second.value = rest.getSubterm(0);
				else if (second.value != rest.getSubterm(0) && !second.value.match(rest.getSubterm(0)))
				{
					context.popOnFailure();
					return null;
				}
				if (third.value == null)
					third.value = rest.getSubterm(1);
				else if (third.value != rest.getSubterm(1) && !third.value.match(rest.getSubterm(1)))
				{
					context.popOnFailure();
					return null;
				}
				IStrategoTerm ruleName = null;
				IStrategoTerm savedTerm = null;
				IStrategoTerm currentTerm = null;
				savedTerm = term;
				ruleName = strc.const1482;
				term = savedTerm;
				currentTerm = savedTerm;
				// The key is built only when all three parts are bound; otherwise the lookup is
				// skipped and strc.constNil9 is used as its result.
				if (first.value != null && second.value != null && third.value != null)
				{
					// Unlike a key built from a name alone, this key keeps every component, so it
					// has the same structure as the matched input, with both tuples annotated
					// through Term.checkListAnnos.
					term = termFactory.annotateTerm(termFactory.makeTuple(first.value, termFactory.annotateTerm(termFactory.makeTuple(second.value, third.value), Term.checkListAnnos(termFactory, strc.constCons223))), Term.checkListAnnos(termFactory, strc.constCons223));
					term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, ruleName, term);
					if (term == null) term = strc.constNil9;
				}
				else
					term = strc.constNil9;
				lifted5354 filterStrategy = new lifted5354();
				filterStrategy.firstRef = first;
				filterStrategy.secondRef = second;
				filterStrategy.thirdRef = third;
				filterStrategy.inputRef = input;
				// A null from filter_1_0 falls through to the failure exit.
				term = filter_1_0.instance.invoke(context, term, filterStrategy);
				if (term != null) { context.popOnSuccess(); return term; }
			}
		}
		context.popOnFailure();
		return null;
	}
}
