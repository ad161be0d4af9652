/*
 * Calls aux_$Lookup$Label_0_2 on the current term with the values of firstRef and secondRef, read
 * at each call. Both references must be assigned first, and null means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class LabelLookupPairRefs extends Strategy
{ 
	TermReference firstRef;

	TermReference secondRef;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = aux_$Lookup$Label_0_2.instance.invoke(context, term, firstRef.value, secondRef.value);
		if(term == null) return null;
		return term;
	}
}
