/*
 * Uses the whole input term as the lookup key for rules under strc.scopedCounterRuleName. It also
 * hands that same term to a BagofScopedCounterFilter as its matched value. The result is what
 * filter_1_0 produces over the looked-up list, or over strc.emptyList when the lookup yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class BagofScopedCounter extends Strategy
{ 
	public static BagofScopedCounter instance = new BagofScopedCounter();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		final IStrategoTerm original_term = term;
		context.push("bagof_ScopedCounter_0_0");
		TermReference matched = new TermReference();
		TermReference key = new TermReference();
		// key and matched are separate fresh references both bound to the input, so the filter can
		// read it under either field.
		if(key.value == null ? ((key.value = original_term)!=null) : (key.value == original_term || key.value.match(original_term)))
		{
			if(matched.value == null ? ((matched.value = original_term)!=null) : (matched.value == original_term || matched.value.match(original_term)))
			{
				IStrategoTerm current = null;
				current = original_term;
				term = dr_lookup_rule_0_2.instance.invoke(context, current, strc.scopedCounterRuleName, key.value);
				// An absent entry becomes an empty list, leaving success or failure to the filter.
				if(term == null)
					term = strc.emptyList;
				BagofScopedCounterFilter bagofFilter = new BagofScopedCounterFilter();
				bagofFilter.matched = matched;
				bagofFilter.key = key;
				term = filter_1_0.instance.invoke(context, term, bagofFilter);
				if(term != null)
				{
					context.popOnSuccess();
					return term;
				}
			}
		}
		// Shared exit for a null input or a null filter result.
		context.popOnFailure();
		return null;
	}
}
