/*
 * Each recursive call peels off one matching pair of heads, and the result of the deepest call is
 * passed back unchanged through every level. If a recursive call fails, that level falls back to
 * applying _2_0 to its own pair. A failure of _2_0 returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

/**
 * Takes a pair of lists and drops equal heads from both while they match. Where it stops, it
 * applies the pair congruence _2_0 with _Id and MatchHeadsSecond to the pair at that point.
 */
final class MatchHeadsRecurse extends Strategy
{
	public static final MatchHeadsRecurse instance = new MatchHeadsRecurse();


	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		ITermFactory termFactory = context.getFactory();
		IStrategoTerm originalTerm;
		IStrategoTerm funcArg1 = null;
		IStrategoTerm argTail = null;
		IStrategoTerm oldTail = null;
		IStrategoTerm newTail = null;


		originalTerm = term;

		if(term.getTermType() == IStrategoTerm.TUPLE && 
			term.getSubtermCount() == 2)
		{
			funcArg1 = term.getSubterm(0);

			if(funcArg1.getTermType() == IStrategoTerm.LIST && 
				!((IStrategoList)funcArg1).isEmpty())
			{
				oldTail = ((IStrategoList)funcArg1).head();
				argTail = ((IStrategoList)funcArg1).tail();

				funcArg1 = term.getSubterm(1);

				// Both lists must be non-empty and their heads equal, either by reference or by
				// match; otherwise control drops to _2_0. For ([a, b, c], [a, b, d]) two calls
				// strip a and b, and _2_0 sees ([c], [d]).
				if(funcArg1.getTermType() == IStrategoTerm.LIST && 
					!((IStrategoList)funcArg1).isEmpty() &&
					(((IStrategoList) funcArg1).head() == oldTail || oldTail.match(((IStrategoList) funcArg1).head())))
				{
					newTail = ((IStrategoList)funcArg1).tail();
					term = termFactory.makeTuple(argTail, newTail);

					term = this.invoke(context, term);

					if(term != null)
					{
						return term;
					}
				}
			}
		}


		// originalTerm is used here because term may already hold a rebuilt tuple or a failed
		// result from the recursion.
		term = _2_0.instance.invoke(context, originalTerm, _Id.instance, MatchHeadsSecond.instance);

		if(term == null)
		{
			return null;
		}


		return term;
	}
}
