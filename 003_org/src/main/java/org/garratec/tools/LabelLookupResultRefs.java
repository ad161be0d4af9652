/*
 * Looks up with aux_$Lookup$Label_0_2 using the values of leftRef and rightRef, then binds the
 * result into resultRef or checks it against resultRef.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class LabelLookupResultRefs extends Strategy
{ 
	TermReference leftRef;

	TermReference rightRef;

	/**
	 * For example, if resultRef holds X and the lookup yields a Y that does not match X, invoke
	 * returns null and resultRef keeps X.
	 */
	TermReference resultRef;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = aux_$Lookup$Label_0_2.instance.invoke(context, term, leftRef.value, rightRef.value);
		if(term == null) return null;

		// Bind the result if unbound, otherwise it must match the bound term
		if(resultRef.value == null)
			resultRef.value = term;
		else if(resultRef.value != term && !resultRef.value.match(term))
			return null;
		return term;
	}
}
