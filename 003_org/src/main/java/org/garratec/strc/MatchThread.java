/*
 * Succeeds only on a string term whose value is exactly "thread", returning it unchanged, else
 * null; ConsThread passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchThread extends Strategy
{
	public static final MatchThread instance = new MatchThread();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "thread".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
