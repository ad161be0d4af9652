package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * 
 * Applies aux_$Subs$Arg$Call2_0_4 to the current term with the bound x, t1, t2 and out.
 */
@SuppressWarnings("all")
final class CallTwoCaptureAlt extends Strategy 
{ 
	TermReference x;
	TermReference t1;
	TermReference t2;
	TermReference out;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		// The four references must be assigned before invoke. Their values are read at each call,
		// and nothing is bound from the result.
		term = aux_$Subs$Arg$Call2_0_4.instance.invoke(context, term, x.value, t1.value, t2.value, out.value);
		if (term == null) return null;
		return term;
	}
	
}
