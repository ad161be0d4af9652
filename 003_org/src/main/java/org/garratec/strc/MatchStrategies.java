/*
 * Succeeds only on a string term whose value is exactly "strategies", returning it unchanged, else
 * null; ConsStrategies passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchStrategies extends Strategy
{
	public static final MatchStrategies instance = new MatchStrategies();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "strategies".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
