/*
 * Matches a two-element tuple (x, y) and calls aux_$Top$Level_0_2 with x, y and y again, returning
 * that result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class TopLevelLifted4 extends Strategy
{ 

	public static final TopLevelLifted4 instance = new TopLevelLifted4();

	TopLevelLifted4() { } 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm x = null, y = null;
		// A non-tuple, or a tuple of any other size, fails with null before the helper runs.
		if (term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
		{
			x = term.getSubterm(0);
			y = term.getSubterm(1);
		term = aux_$Top$Level_0_2.instance.invoke(context, x, y, y);
		if (term != null) return term; 		} return null; } }
