package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$Current$Frame_0_1 to the current term and binds the outcome to {@code result},
 * failing if that reference already holds a different term.
 */
final class CurrentFrameReferenceCaptured extends Strategy 
{ 
	TermReference frame;
	TermReference result;
	
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		// This local shadows the field; the first success binds this.result, and later ones must
		// return the same or a matching term.
		IStrategoTerm result = aux_$Current$Frame_0_1.instance.invoke(context, _term, frame.value);
		if(result != null) {
			if(this.result.value == null) this.result.value = result;
			else if(this.result.value != result && !this.result.value.match(result)) return null;
			return result;
		}
		return null;
	}
}
