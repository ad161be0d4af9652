/*
 * Succeeds only on a string term whose value is exactly "some", returning it unchanged, else null;
 * ConsSome passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchSome extends Strategy
{
	public static final MatchSome instance = new MatchSome();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "some".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
