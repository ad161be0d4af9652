/*
 * Binds the current term to the shared bound reference, or checks it against an existing binding,
 * and returns the term unchanged on success.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted444 extends Strategy 
{ 
	TermReference bound;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		// A binding already present must be the same object or structurally match the term;
		// otherwise the strategy fails.
		if (bound.value == null)
		{
			bound.value = current;
		}
		else if (bound.value != current && !bound.value.match(current))
		{
			return null;
		}
		return current;
	}
}
