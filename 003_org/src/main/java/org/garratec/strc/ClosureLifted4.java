/*
 * Matches a two-element tuple (x, y) and hands its parts to aux_$Closure_0_3, returning that
 * call's result, or null when the shape or the call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ClosureLifted4 extends Strategy
{ 

	public static final ClosureLifted4 instance = new ClosureLifted4();

	ClosureLifted4() { } 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm x = null, y = null;
		if (term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
		{
			x = term.getSubterm(0);
			y = term.getSubterm(1); IStrategoList annos = y.getAnnotations();
		// y is passed twice, once next to its own annotation list, so the helper gets both the
		// whole term and its annotations.
		term = aux_$Closure_0_3.instance.invoke(context, x, y, annos, y);
		if (term != null) return term; 		} return null; } }
