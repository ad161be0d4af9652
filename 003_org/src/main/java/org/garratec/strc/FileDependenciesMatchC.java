/*
 * Splits a two-element tuple and calls aux_$File$Dependencies_0_1 on its first element, with the
 * second element as the argument. The helper's result, or its null, is returned.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * 
 * Matches a pair (a, b) and applies aux_$File$Dependencies_0_1 to a with b as argument.
 */
@SuppressWarnings("all")
final class FileDependenciesMatchC extends Strategy 
{ 
 
	public static final FileDependenciesMatchC instance = new FileDependenciesMatchC();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		IStrategoTerm stratvar_0_0 = null;
		IStrategoTerm term0 = null;
		// Only tuples of exactly two elements are accepted. A triple, a list or any other term
		// returns null without calling the helper.
		if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2) {
			term0 = term.getSubterm(0);
			stratvar_0_0 = term.getSubterm(1);
			term = aux_$File$Dependencies_0_1.instance.invoke(context, term0, stratvar_0_0);
			if (term == null) return null;
			return term;
		}
		return null;
	}
	
}
