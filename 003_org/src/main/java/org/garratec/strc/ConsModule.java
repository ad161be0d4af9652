/*
 * Hands the current term to $Cons_2_0 with MatchModule as first and ConsNot as second strategy
 * argument, one link in the keyword chain; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsModule extends Strategy
{
	public static final ConsModule instance = new ConsModule();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{

		current = $Cons_2_0.instance.invoke(context, current, MatchModule.instance, ConsNot.instance);
		if (current == null) return null;
		return current;
	
	
	}}
}
