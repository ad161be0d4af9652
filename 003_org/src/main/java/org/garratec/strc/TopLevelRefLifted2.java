/*
 * Applies aux_$Top$Level_0_2 to the current term with the values of arg1 and arg2, then binds the
 * result to bound or checks it against bound.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class TopLevelRefLifted2 extends Strategy
{ 

	TermReference arg1;

	TermReference arg2;

	TermReference bound; 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{ 
		term = aux_$Top$Level_0_2.instance.invoke(context, term, arg1.value, arg2.value);
		if (term == null) return null;
			// The first success stores the result in bound; later results must be the same object
			// or match it, or null is returned.
			if (bound.value == null) bound.value = term;
		else if (bound.value != term && !bound.value.match(term)) return null;
return term;  } }
