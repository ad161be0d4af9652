/*
 * Matches an application of the constructor in Main._consApp_2 whose second child applies
 * Main._consVar_1, binding the strategy child and the variable name. It rebuilds a key from those
 * two bindings and looks up the dynamic rules under strc.replaceRuleName, using strc.emptyList
 * when the lookup returns null. filter_1_0 then runs over that list with a BagofReplaceFilter that
 * holds the same references. The frame pushed on entry is popped once on every exit path.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class BagofReplace extends Strategy
{ 
	/**
	 * Shared instance; each call allocates its own references, so no match state carries over
	 * between calls.
	 */
	public static BagofReplace instance = new BagofReplace();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		final ITermFactory factory = context.getFactory();
		final IStrategoTerm original_term = term;
		context.push("bagof_Replace_0_0");
		TermReference matched = new TermReference();
		TermReference strategy = new TermReference();
		TermReference varName = new TermReference();
		// matched is freshly allocated, so its value is null; this test binds it to the input and
		// succeeds for any non-null term.
		if(matched.value == null ? ((matched.value = original_term)!=null) : (matched.value == original_term || matched.value.match(original_term)))
		{
			// The type test runs first, and && short-circuits, so the cast is never reached for a
			// non-application term.
			if(original_term.getTermType() == IStrategoTerm.APPL && Main._consApp_2 == ((IStrategoAppl)original_term).getConstructor())
			{
				if(strategy.value == null ? ((strategy.value = original_term.getSubterm(0))!=null) : (strategy.value == original_term.getSubterm(0) || strategy.value.match(original_term.getSubterm(0))))
				{
					IStrategoTerm argument = null;
					argument = original_term.getSubterm(1);
					if(argument.getTermType() == IStrategoTerm.APPL && Main._consVar_1 == ((IStrategoAppl)argument).getConstructor())
					{
						if(varName.value == null ? ((varName.value = argument.getSubterm(0))!=null) : (varName.value == argument.getSubterm(0) || varName.value.match(argument.getSubterm(0))))
						{
							IStrategoTerm current = null;
							IStrategoTerm ruleName = null;
							current = original_term;
							ruleName = strc.replaceRuleName;
							// Look up all rules for the key App(strategy, Var(name)), or [] if there are none
							if(strategy.value != null && varName.value != null)
							{
								// Both rebuilt nodes carry strc.annotationList annotations; e.g.
								// input App(s, Var("x")) yields the key App(s, Var("x")) with
								// those annotations.
								term = factory.annotateTerm(factory.makeAppl(Main._consApp_2, strategy.value, factory.annotateTerm(factory.makeAppl(Main._consVar_1, varName.value), Term.checkListAnnos(factory, strc.annotationList))), Term.checkListAnnos(factory, strc.annotationList));
								term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
								if(term == null)
									term = strc.emptyList;
							}
							else
							{
								term = strc.emptyList;
							}
							// The filter gets the same reference objects, so the values bound
							// above are the ones it sees.
							BagofReplaceFilter bagofFilter = new BagofReplaceFilter();
							bagofFilter.strategy = strategy;
							bagofFilter.varName = varName;
							bagofFilter.matched = matched;
							term = filter_1_0.instance.invoke(context, term, bagofFilter);
							if(term != null)
							{
								context.popOnSuccess();
								return term;
							}
						}
					}
				}
			}
		}
		// Reached when any structural test fails or the filter returns null.
		context.popOnFailure();
		return null;
	}
}
