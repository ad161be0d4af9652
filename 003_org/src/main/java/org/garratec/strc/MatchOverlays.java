/*
 * Succeeds only on a string term whose value is exactly "overlays", returning it unchanged, else
 * null; ConsOverlays passes it to $Cons_2_0 as first argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatchOverlays extends Strategy
{
	public static final MatchOverlays instance = new MatchOverlays();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
	if (current.getTermType() == IStrategoTerm.STRING && "overlays".equals(((IStrategoString) current).stringValue())) return current;
	return null;
	}}
}
