/*
 * Forwards the current term and the term held in dependency to aux_$File$Dependencies_0_1,
 * returning its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * 
 * Applies aux_$File$Dependencies_0_1 to the current term with the bound dependency.
 */
@SuppressWarnings("all")
final class FileDependenciesCapture extends Strategy 
{ 
	/**
	 * The value is read on each invoke, so the helper gets whatever the reference holds at call
	 * time.
	 */
	TermReference dependency;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		term = aux_$File$Dependencies_0_1.instance.invoke(context, term, dependency.value);
		if (term == null) return null;
		return term;
	}
	
}
