/*
 * Succeeds only on a string term whose value is exactly "not", returning it unchanged, else null;
 * ConsNot passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchNot extends Strategy
{
	public static final MatchNot instance = new MatchNot();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "not".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
