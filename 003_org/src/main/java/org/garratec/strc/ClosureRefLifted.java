/*
 * Runs aux_$Closure_0_3 on the current term plus the values of arg1, arg2 and arg3, which must be
 * assigned before invoke; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ClosureRefLifted extends Strategy
{ 

	TermReference arg1;

	TermReference arg2;

	TermReference arg3; 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{ 
		term = aux_$Closure_0_3.instance.invoke(context, term, arg1.value, arg2.value, arg3.value);
		if (term == null) return null;
return term;  } }
