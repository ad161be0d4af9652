/*
 * Passes the current term, plus the values held by the two reference fields, to
 * aux_strc_$Memo$Parse$Table_0_2 and returns its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * 
 * Applies aux_strc_$Memo$Parse$Table_0_2 to the current term with the two bound terms.
 */
@SuppressWarnings("all")
final class ParseTableCaptureThird extends Strategy 
{ 
	TermReference term;
	TermReference term_;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		// The parameter term shadows the field of the same name, so this.term reaches the field.
		// The parameter is the current term and is reused for the result.
		term = aux_strc_$Memo$Parse$Table_0_2.instance.invoke(context, term, this.term.value, term_.value);
		if (term == null) return null;
		return term;
	}
	
}
