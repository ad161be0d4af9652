/*
 * Succeeds only on a string term whose value is exactly "override", returning it unchanged, else
 * null; ConsOverride passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchOverride extends Strategy
{
	public static final MatchOverride instance = new MatchOverride();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "override".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
