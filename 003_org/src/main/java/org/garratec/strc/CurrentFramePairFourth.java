package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * Matches a pair (term type 7) and applies aux_$Current$Frame_0_1 to its first element,
 * passing the second element as argument.
 */
final class CurrentFramePairFourth extends Strategy 
{ 
	public static final CurrentFramePairFourth instance = new CurrentFramePairFourth();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		IStrategoTerm current = null;
		IStrategoTerm result;
		// Anything but a two-element tuple fails without calling the helper.
		if (_term.getTermType() == 7 && _term.getSubtermCount() == 2) {
			current = _term.getSubterm(0);
			IStrategoTerm argument = _term.getSubterm(1);
			// The first element becomes the current term and the second its only argument; a null
			// result also means failure.
			result = aux_$Current$Frame_0_1.instance.invoke(context, current, argument);
			if (result != null) {
				return result;
			}
		}
		return null;
	}
}
