/*
 * Succeeds only on a string term whose value is exactly "id", returning that term unchanged; any
 * other term, string or not, yields null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchId extends Strategy
{
	public static final MatchId instance = new MatchId();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "id".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
