/*
 * Matches a pair (x, ys) whose second element is an application of Main._consMatrix_1. It then
 * calls aux_$Matrix$Seen$Before_0_2 with x, the first subterm of ys and ys itself, and returns
 * null on no match or failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MatrixSeenBeforeLifted4 extends Strategy
{ 

	public static final MatrixSeenBeforeLifted4 instance = new MatrixSeenBeforeLifted4();

	MatrixSeenBeforeLifted4() { } 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm x = null, y = null, ys = null;
		if (term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 2)
		{
			x = term.getSubterm(0);
			ys = term.getSubterm(1);
		// Constructors are compared by identity, so ys must carry the exact shared constructor
		// object, not an equal copy.
		if (ys.getTermType() == IStrategoTerm.APPL)
				if (Main._consMatrix_1 == ((IStrategoAppl)ys).getConstructor())
			{
		y = ys.getSubterm(0);
		term = aux_$Matrix$Seen$Before_0_2.instance.invoke(context, x, y, ys);
		if (term != null) return term; 		}
		} return null; } }
