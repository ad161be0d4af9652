/*
 * Matches a Main._consCallT_3 term whose first child is a Main._consSVar_1 term and whose second
 * and third children are both empty lists, binding the name inside the SVar. It rebuilds a key
 * from that name, looks up the rules under strc.subsArgCall1RuleName, and falls back to
 * strc.emptyList when the lookup returns null. A BagofSubsArgCall1Filter then filters the list; it
 * shares the name and matched references. Each exit path pops the frame pushed on entry once.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class BagofSubsArgCall1 extends Strategy
{ 
	public static BagofSubsArgCall1 instance = new BagofSubsArgCall1();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		final ITermFactory factory = context.getFactory();
		final IStrategoTerm original_term = term;
		context.push("bagof_SubsArgCall1_0_0");
		TermReference matched = new TermReference();
		TermReference strategyName = new TermReference();
		// matched starts null, so this binds the input and succeeds whenever it is non-null.
		if(matched.value == null ? ((matched.value = original_term)!=null) : (matched.value == original_term || matched.value.match(original_term)))
		{
			if(original_term.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)original_term).getConstructor())
			{
				IStrategoTerm strategyVar = null;
				strategyVar = original_term.getSubterm(0);
				if(strategyVar.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)strategyVar).getConstructor())
				{
					// Binds the SVar's only child; the filter later reads it through strategyName.
					if(strategyName.value == null ? ((strategyName.value = strategyVar.getSubterm(0))!=null) : (strategyName.value == strategyVar.getSubterm(0) || strategyName.value.match(strategyVar.getSubterm(0))))
					{
						IStrategoTerm strategyArgs = null;
						strategyArgs = original_term.getSubterm(1);
						// The second child must be a list term and empty; a non-list or a list
						// with any element fails the whole strategy.
						if(strategyArgs.getTermType() == IStrategoTerm.LIST && ((IStrategoList)strategyArgs).isEmpty())
						{
							IStrategoTerm termArgs = null;
							termArgs = original_term.getSubterm(2);
							// The third child is tested the same way, so only calls with no
							// strategy and no term arguments reach the lookup.
							if(termArgs.getTermType() == IStrategoTerm.LIST && ((IStrategoList)termArgs).isEmpty())
							{
								IStrategoTerm current = null;
								IStrategoTerm ruleName = null;
								current = original_term;
								ruleName = strc.subsArgCall1RuleName;
								// Look up all rules for the key CallT(SVar(name), _, _), or [] if there are none
								if(strategyName.value != null)
								{
									// Both argument slots get strc.subsArgCall1KeyArgs, and the
									// SVar node and the outer node both carry strc.annotationList
									// annotations. E.g. CallT(SVar("f"), [], []) queries
									// CallT(SVar("f"), strc.subsArgCall1KeyArgs,
									// strc.subsArgCall1KeyArgs).
									term = factory.annotateTerm(factory.makeAppl(Main._consCallT_3, factory.annotateTerm(factory.makeAppl(Main._consSVar_1, strategyName.value), Term.checkListAnnos(factory, strc.annotationList)), strc.subsArgCall1KeyArgs, strc.subsArgCall1KeyArgs), Term.checkListAnnos(factory, strc.annotationList));
									term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, term);
									if(term == null)
										term = strc.emptyList;
								}
								else
								{
									term = strc.emptyList;
								}
								// The filter sees the bound name and input through the same
								// reference objects used above.
								BagofSubsArgCall1Filter bagofFilter = new BagofSubsArgCall1Filter();
								bagofFilter.strategyName = strategyName;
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
		}
		// Reached when any of the constructor or empty-list tests fails, or when the filter
		// returns null.
		context.popOnFailure();
		return null;
	}
}
