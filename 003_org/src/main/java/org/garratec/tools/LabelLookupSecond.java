/*
 * Takes a two-element tuple and calls aux_$Lookup$Label_0_2 with the first element as the current
 * term and the second as both extra arguments. It returns that call's result.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class LabelLookupSecond extends Strategy
{ 
	public static final LabelLookupSecond instance = new LabelLookupSecond();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm var_label = null;
		IStrategoTerm var_record= null;

		// A non-tuple, or a tuple of any other arity, fails with null. For example, (l, r) becomes
		// a lookup on l with arguments r and r.
		if(term.getTermType()==IStrategoTerm.TUPLE && term.getSubtermCount()==2)
		{
			var_label = term.getSubterm(0);
			var_record = term.getSubterm(1);
			term = aux_$Lookup$Label_0_2.instance.invoke(context, var_label, var_record, var_record);
			if(term != null) return term;
		}
		return null;
	}
}
