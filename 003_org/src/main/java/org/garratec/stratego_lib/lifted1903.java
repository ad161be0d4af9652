/*
 * Accepts only a pair of two empty lists, ([], []), and replaces it with the shared constant
 * stratego_lib.constNil7; every other term returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1903 extends Strategy
{ 
	public final static lifted1903 instance = new lifted1903();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{IStrategoTerm out0 = null ;
	{IStrategoTerm term0 = null ;
	// Arity and type are checked before getSubterm is called, so the list casts below only run on
	// a two-element tuple.
	if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2) return null;
	{if (term.getSubterm(0).getTermType() == IStrategoTerm.LIST && ((IStrategoList) term.getSubterm(0)).isEmpty()) term0 = term;
	else return null;}
	{if (term0.getSubterm(1).getTermType() == IStrategoTerm.LIST && ((IStrategoList) term0.getSubterm(1)).isEmpty()) out0 = term0;
	else return null;}
	// Reached only when both elements passed their empty-list checks; for example ([], [1]) fails
	// on the second element.
	term = stratego_lib.constNil7; }
	return term; }
}
