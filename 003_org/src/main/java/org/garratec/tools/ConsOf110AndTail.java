/*
 * Applies $Cons_2_0 with IntIs110 as the head strategy and IntIs105Tail as the tail strategy, so
 * the head must be the int 110. A null result means failure and is passed on.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsOf110AndTail extends Strategy
{ 
	public static final ConsOf110AndTail instance = new ConsOf110AndTail();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = $Cons_2_0.instance.invoke(context, term, IntIs110.instance, IntIs105Tail.instance);
		if(term == null) return null;
		return term;
	}
}
