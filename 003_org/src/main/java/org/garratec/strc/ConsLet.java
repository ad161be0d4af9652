/*
 * Hands the current term to $Cons_2_0 with MatchLet as first and ConsModule as second strategy
 * argument, continuing the chain ConsIn starts; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsLet extends Strategy
{
	public static final ConsLet instance = new ConsLet();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{

		current = $Cons_2_0.instance.invoke(context, current, MatchLet.instance, ConsModule.instance);
		if (current == null) return null;
		return current;
	
	
	}}
}
