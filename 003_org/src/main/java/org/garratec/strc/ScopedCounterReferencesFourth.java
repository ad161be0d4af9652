package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$Scoped$Counter_0_2 to the current term with the two referenced terms as arguments.
 */
final class ScopedCounterReferencesFourth extends Strategy 
{ 
	TermReference first;
	TermReference second;
	
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		// Both references are read at each call, so they must be bound before invoking; a null
		// result means failure.
		IStrategoTerm result = aux_$Scoped$Counter_0_2.instance.invoke(context, _term, first.value, second.value);
		if(result == null) return null;
		return result;
	}
}
