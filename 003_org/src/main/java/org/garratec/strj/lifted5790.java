package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Binds the referenced term to the current term, or checks that both match.
 */
@SuppressWarnings("all")
final class lifted5790 extends Strategy {

	TermReference a_2675;

	@Override
	public IStrategoTerm invoke(final Context context, final IStrategoTerm term)
	{
		// An unbound reference takes the current term. Once it is bound, only an identical or
		// structurally matching term passes.
		if (a_2675.value == null) {
			a_2675.value = term;
		} else if (a_2675.value != term && !a_2675.value.match(term)) {
			return null;
		}
		return term;
	}

}
