/*
 * Ends the keyword chain: ConsThread reaches here, and $Cons_2_0 receives MatchLastKeyword as
 * first and $Nil_0_0 as second strategy argument, so nothing follows.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.$Cons_2_0;
import org.garratec.stratego_lib.$Nil_0_0;

final class ConsLastKeyword extends Strategy
{
	public static final ConsLastKeyword instance = new ConsLastKeyword();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{

		// Null from $Cons_2_0 is returned as failure.
		current = $Cons_2_0.instance.invoke(context, current, MatchLastKeyword.instance, $Nil_0_0.instance);
		if (current == null) return null;
		return current;
	
	
	}}
}
