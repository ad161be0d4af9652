/*
 * Succeeds only on a string term whose value is exactly "in", returning it unchanged, else null;
 * ConsIn passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchIn extends Strategy
{
	public static final MatchIn instance = new MatchIn();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "in".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
