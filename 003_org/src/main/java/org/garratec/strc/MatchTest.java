/*
 * Succeeds only on a string term whose value is exactly "test", returning it unchanged, else null;
 * ConsTest passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchTest extends Strategy
{
	public static final MatchTest instance = new MatchTest();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "test".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
