/*
 * Rewrites a pair whose second element is a CallT on an SVar by handing the pair's first element
 * and the call's parts to aux_$Inline$Call_0_4; any other shape fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class LiftAppInMatch extends Strategy
{
	public static final LiftAppInMatch instance = new LiftAppInMatch();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{
		IStrategoTerm first = null;

		IStrategoTerm second = null;
		IStrategoTerm svar = null;

		IStrategoTerm name = null;
		IStrategoTerm strategyArgs = null;
		IStrategoTerm termArgs = null;
		IStrategoTerm call = null;

		// Matches (first, CallT(SVar(name), strategyArgs, termArgs)) and inlines the call
		if (!(current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2)) return null;
		// Only a two-element tuple gets here, so subterms 0 and 1 both exist.
		first = current.getSubterm(0);
		second = current.getSubterm(1);
		// Constructors are compared by reference against the shared ones in Main; each failed
		// guard returns null before any deeper subterm is read.
		if (!(second.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl) second).getConstructor())) return null;
		svar = second.getSubterm(0);
		if (!(svar.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl) svar).getConstructor())) return null;
		name = svar.getSubterm(0);
		strategyArgs = second.getSubterm(1);
		termArgs = second.getSubterm(2);
		call = second;
		// The whole CallT term travels as the last argument next to its split-out parts, and the
		// pair's first element, not the pair, becomes the input.
		current = aux_$Inline$Call_0_4.instance.invoke(context, first, name, strategyArgs, termArgs, call);

		if (current == null) return null;
		return current;
	
	
	}}
}
