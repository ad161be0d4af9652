/*
 * Splits a two-element tuple and calls aux_strc_$Memo$Parse$Table_0_2 on the first element. The
 * second element fills both of the helper's term arguments. The helper's result is returned, and a
 * non-pair input gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * 
 * Matches a pair (a, b) and applies aux_strc_$Memo$Parse$Table_0_2 to a, passing b twice.
 */
@SuppressWarnings("all")
final class ParseTableMatchThird extends Strategy 
{ 
 
	public static final ParseTableMatchThird instance = new ParseTableMatchThird();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		IStrategoTerm stratvar_0_0 = null;
		IStrategoTerm stratvar_1_0 = null;
		IStrategoTerm term0 = null;
		// Anything other than a tuple of exactly two elements fails here, before the helper runs.
		if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2) {
			term0 = term.getSubterm(0);
			IStrategoTerm term1 = term.getSubterm(1);
			stratvar_1_0 = term1;
			// Both slots get the same object. For the pair ("a", "b"), the helper runs on "a" with
			// "b" in both positions.
			stratvar_0_0 = term1;
			term = aux_strc_$Memo$Parse$Table_0_2.instance.invoke(context, term0, stratvar_0_0, stratvar_1_0);
			if (term == null) return null;
			return term;
		}
		return null;
	}
	
}
