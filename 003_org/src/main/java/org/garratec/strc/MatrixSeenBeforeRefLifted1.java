/*
 * Applies aux_$Matrix$Seen$Before_0_2 to the current term with the values of arg1 and arg2, which
 * must be assigned first; returns its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class MatrixSeenBeforeRefLifted1 extends Strategy
{ 

	TermReference arg1;

	TermReference arg2; 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{ 
		term = aux_$Matrix$Seen$Before_0_2.instance.invoke(context, term, arg1.value, arg2.value);
		if (term == null) return null;
return term;  } }
