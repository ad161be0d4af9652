/*
 * Succeeds only on a string term whose value is exactly "script", returning it unchanged, else
 * null; ConsScript passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchScript extends Strategy
{
	public static final MatchScript instance = new MatchScript();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "script".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
