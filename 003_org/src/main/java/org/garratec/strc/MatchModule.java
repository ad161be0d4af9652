/*
 * Succeeds only on a string term whose value is exactly "module", returning it unchanged, else
 * null; ConsModule passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchModule extends Strategy
{
	public static final MatchModule instance = new MatchModule();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "module".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
