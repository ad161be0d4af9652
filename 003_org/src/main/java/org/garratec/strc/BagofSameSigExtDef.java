/*
 * Looks up the dynamic rules under strc.sameSigExtDefRuleName, passing strc.annotationList as the
 * key, and substitutes strc.emptyList when the lookup returns null. The list is then filtered with
 * a BagofSameSigExtDefFilter whose matched reference holds the input. No structural match is made,
 * so any non-null term is accepted.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class BagofSameSigExtDef extends Strategy
{ 
	public static BagofSameSigExtDef instance = new BagofSameSigExtDef();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		final IStrategoTerm original_term = term;
		context.push("bagof_SameSigExtDef_0_0");
		TermReference matched = new TermReference();
		if(matched.value == null ? ((matched.value = original_term)!=null) : (matched.value == original_term || matched.value.match(original_term)))
		{
			IStrategoTerm current = null;
			IStrategoTerm ruleName = null;
			current = original_term;
			ruleName = strc.sameSigExtDefRuleName;
			term = dr_lookup_rule_0_2.instance.invoke(context, current, ruleName, strc.annotationList);
			// A missing rule set yields an empty list rather than failure, so only a null from the
			// filter makes this strategy fail.
			if(term == null)
				term = strc.emptyList;
			BagofSameSigExtDefFilter bagofFilter = new BagofSameSigExtDefFilter();
			bagofFilter.matched = matched;
			term = filter_1_0.instance.invoke(context, term, bagofFilter);
			if(term != null)
			{
				context.popOnSuccess();
				return term;
			}
			// Pops the frame pushed on entry before reporting failure.
			context.popOnFailure();
			return null;
		}
		context.popOnFailure();
		return null;
	}
}
