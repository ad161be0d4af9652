package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * Matches a pair (term type 7) and applies aux_$Off$Set_0_3 to its first element,
 * passing the second element, its annotations and the second element again.
 */
final class OffsetAnnotatedSecond extends Strategy 
{ 
	/**
	 * Shared stateless instance; invoke keeps its state only in locals.
	 */
	public static final OffsetAnnotatedSecond instance = new OffsetAnnotatedSecond();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		IStrategoTerm lastArgument = null;
		IStrategoTerm firstArgument = null;
		IStrategoTerm current = null;
		IStrategoTerm result;
		// Only a two-element tuple matches; any other term type or arity fails without calling the
		// helper.
		if (_term.getTermType() == 7 && _term.getSubtermCount() == 2) {
			current = _term.getSubterm(0);
			IStrategoTerm second = _term.getSubterm(1);
			firstArgument = second;
			lastArgument = second;
			// Annotations are taken from the second element, not from the tuple.
			IStrategoList annotations = second.getAnnotations();
			result = aux_$Off$Set_0_3.instance.invoke(context, current, firstArgument, annotations, lastArgument);
			if (result != null) {
				return result;
			}
		}
		// Null reports failure to the caller.
		return null;
	}
}
