/*
 * Succeeds only on a string term whose value is exactly "prim", returning it unchanged, else null;
 * ConsPrim passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchPrim extends Strategy
{
	public static final MatchPrim instance = new MatchPrim();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "prim".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
