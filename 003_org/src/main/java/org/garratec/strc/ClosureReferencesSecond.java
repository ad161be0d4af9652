package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$Closure_0_3 to the current term with the three referenced terms as arguments.
 */
final class ClosureReferencesSecond extends Strategy 
{ 
	TermReference first;
	TermReference second;
	TermReference third;
	
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		// All three references are read at each call, so they must be bound before invoking; a
		// null result means failure.
		IStrategoTerm result = aux_$Closure_0_3.instance.invoke(context, _term, first.value, second.value, third.value);
		if(result == null) return null;
		return result;
	}
}
