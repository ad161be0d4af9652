package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * 
 * Applies aux_strc_$Memo$Parse$Table_0_2 to the current term with the two bound terms,
 * then binds the result to out, or requires it to match an earlier binding.
 */
@SuppressWarnings("all")
final class ParseTableCaptureOut extends Strategy 
{ 
	TermReference term;
	TermReference term_;
	TermReference out;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		// this.term is the field; the parameter term shadows it and holds the current term, so the
		// qualifier is required.
		term = aux_strc_$Memo$Parse$Table_0_2.instance.invoke(context, term, this.term.value, term_.value);
		if (term == null) return null;
		// The first success binds out. Later results must be the same object or match that
		// binding, or the strategy fails.
		if(out.value == null) {
			out.value = term;
		} else if(out.value != term && !out.value.match(term)) { 
			return null;
		}
		return term;
	}
	
}
