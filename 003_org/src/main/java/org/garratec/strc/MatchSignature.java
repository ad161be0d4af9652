/*
 * Succeeds only on a string term whose value is exactly "signature", returning it unchanged, else
 * null; ConsSignature passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchSignature extends Strategy
{
	public static final MatchSignature instance = new MatchSignature();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "signature".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
