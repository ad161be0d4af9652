/*
 * Hands the current term to $Cons_2_0 with MatchIn as first and ConsLet as second strategy
 * argument, starting the keyword chain; a null result means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsIn extends Strategy
{
	public static final ConsIn instance = new ConsIn();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{

		// Null from $Cons_2_0 is passed straight back, so a mismatch anywhere in the chain fails
		// this whole strategy.
		current = $Cons_2_0.instance.invoke(context, current, MatchIn.instance, ConsLet.instance);
		if (current == null) return null;
		return current;
	
	
	}}
}
