/*
 * Succeeds only on a string term whose value is exactly "one", returning it unchanged, else null;
 * ConsOne passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchOne extends Strategy
{
	public static final MatchOne instance = new MatchOne();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "one".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
