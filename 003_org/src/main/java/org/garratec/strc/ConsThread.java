/*
 * Hands the current term to $Cons_2_0 with MatchThread as first and ConsLastKeyword as second
 * strategy argument, the link before the chain ends; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsThread extends Strategy
{
	public static final ConsThread instance = new ConsThread();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{

		current = $Cons_2_0.instance.invoke(context, current, MatchThread.instance, ConsLastKeyword.instance);
		if (current == null) return null;
		return current;
	
	
	}}
}
