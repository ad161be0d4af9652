/*
 * Succeeds only on a string term whose value is exactly "rules", returning it unchanged, else
 * null; ConsRules passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchRules extends Strategy
{
	public static final MatchRules instance = new MatchRules();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "rules".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
