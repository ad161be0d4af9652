package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * Matches a pair (term type 7) and applies aux_$Scoped$Counter_0_2 to its first element,
 * passing the second element for both arguments.
 */
final class ScopedCounterPairThird extends Strategy 
{ 
	/**
	 * Shared stateless instance; invoke keeps its state only in locals.
	 */
	public static final ScopedCounterPairThird instance = new ScopedCounterPairThird();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		IStrategoTerm secondArgument = null;
		IStrategoTerm current = null;
		IStrategoTerm result;
		// Anything but a two-element tuple fails without calling the helper.
		if (_term.getTermType() == 7 && _term.getSubtermCount() == 2) {
			current = _term.getSubterm(0);
			IStrategoTerm firstArgument = _term.getSubterm(1);
			secondArgument = firstArgument;
			// The second element is passed as both arguments, so they are always the same term.
			result = aux_$Scoped$Counter_0_2.instance.invoke(context, current, firstArgument, secondArgument);
			if (result != null) {
				return result;
			}
		}
		// Null reports failure to the caller.
		return null;
	}
}
