/*
 * Hands the current term to $Cons_2_0 with MatchStratego as first and ConsTest as second strategy
 * argument, one link in the keyword chain; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsStratego extends Strategy
{
	public static final ConsStratego instance = new ConsStratego();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{

		current = $Cons_2_0.instance.invoke(context, current, MatchStratego.instance, ConsTest.instance);
		if (current == null) return null;
		return current;
	
	
	}}
}
