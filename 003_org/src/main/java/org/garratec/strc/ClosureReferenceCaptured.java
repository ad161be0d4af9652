package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$Closure_0_3 to the current term and binds the outcome to {@code result},
 * failing if that reference already holds a different term.
 */
final class ClosureReferenceCaptured extends Strategy 
{ 
	TermReference first;
	TermReference second;
	TermReference third;
	TermReference result;
	
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		// This local shadows the field of the same name, which is reached as this.result.
		IStrategoTerm result = aux_$Closure_0_3.instance.invoke(context, _term, first.value, second.value, third.value);
		if(result != null) {
			// The first success binds the reference; later successes must return the same term or
			// one that matches it, otherwise the call fails.
			if(this.result.value == null) this.result.value = result;
			else if(this.result.value != result && !this.result.value.match(result)) return null;
			return result;
		}
		return null;
	}
}
