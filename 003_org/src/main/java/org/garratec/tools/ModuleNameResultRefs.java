/*
 * Runs aux_$Module$Name_0_1 on the current term with moduleRef's value, then binds the result into
 * resultRef or requires it to match resultRef's existing value.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ModuleNameResultRefs extends Strategy
{ 
	TermReference moduleRef;

	/**
	 * For example, with resultRef already holding X, a result Y that does not match X returns null
	 * and leaves X in place.
	 */
	TermReference resultRef;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = aux_$Module$Name_0_1.instance.invoke(context, term, moduleRef.value);
		if(term == null) return null;

		// Bind the result if unbound, otherwise it must match the bound term
		if(resultRef.value == null)
			resultRef.value = term;
		else if(resultRef.value != term && !resultRef.value.match(term))
			return null;
		return term;
	}
}
