package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * 
 * Applies aux_$Subs$Arg$Call1_0_2 to the current term with the bound name and argument,
 * then binds the result to out, or requires it to match an earlier binding.
 */
@SuppressWarnings("all")
final class CallOneSVarCapture extends Strategy 
{ 
	TermReference name;
	TermReference arg;
	TermReference out;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		// The current values of name and arg are read at each call, so both references must be
		// assigned before invoke.
		term = aux_$Subs$Arg$Call1_0_2.instance.invoke(context, term, name.value, arg.value);
		if (term == null) return null;
		// The first success binds out. Later results must be the same object or match that
		// binding, or the strategy fails with null.
		if(out.value == null) {
			out.value = term;
		} else if(out.value != term && !out.value.match(term)) { 
			return null;
		}
		return term;
	}
	
}
