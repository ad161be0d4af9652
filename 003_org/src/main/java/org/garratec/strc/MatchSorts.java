/*
 * Succeeds only on a string term whose value is exactly "sorts", returning it unchanged, else
 * null; ConsSorts passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchSorts extends Strategy
{
	public static final MatchSorts instance = new MatchSorts();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "sorts".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
