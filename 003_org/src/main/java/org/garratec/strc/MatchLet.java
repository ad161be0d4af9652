/*
 * Succeeds only on a string term whose value is exactly "let", returning it unchanged, else null;
 * ConsLet passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchLet extends Strategy
{
	public static final MatchLet instance = new MatchLet();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "let".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
