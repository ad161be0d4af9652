/*
 * Succeeds only on a string term whose value is exactly "stratego", returning it unchanged, else
 * null; ConsStratego passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchStratego extends Strategy
{
	public static final MatchStratego instance = new MatchStratego();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "stratego".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
