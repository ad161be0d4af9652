/*
 * Hands the current term to $Cons_2_0 with MatchPrim as first and ConsRules as second strategy
 * argument, one link in the keyword chain; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;

final class ConsPrim extends Strategy
{
	public static final ConsPrim instance = new ConsPrim();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{

		current = $Cons_2_0.instance.invoke(context, current, MatchPrim.instance, ConsRules.instance);
		if (current == null) return null;
		return current;
	
	
	}}
}
