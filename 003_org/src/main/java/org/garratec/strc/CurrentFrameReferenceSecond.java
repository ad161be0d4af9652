package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$Current$Frame_0_1 to the current term with the referenced frame as argument.
 */
final class CurrentFrameReferenceSecond extends Strategy 
{ 
	TermReference frame;
	
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		// The frame reference must be bound before invoking; its value is read at each call, and
		// null here means failure.
		IStrategoTerm result = aux_$Current$Frame_0_1.instance.invoke(context, _term, frame.value);
		if(result == null) return null;
		return result;
	}
}
