/*
 * Matches input shaped (x, (y, (p, q))) and passes its parts to aux_$Rename$Var_0_4 with x as the
 * current term. A wrong shape at any level, or failure in the callee, gives null. The single
 * instance keeps no state.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class RenameVarSecondStrategy extends Strategy
{
	public static final RenameVarSecondStrategy instance = new RenameVarSecondStrategy();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm arg0)
	{ 
		IStrategoTerm first = null;
		IStrategoTerm nested = null;
		IStrategoTerm nestedFirst = null;
		IStrategoTerm inner = null;
		IStrategoTerm innerFirst = null;
		IStrategoTerm innerSecond = null;
		if (arg0.getTermType() != IStrategoTerm.TUPLE)
			return null;
		if (arg0.getSubtermCount() != 2)
			return null;
		first = arg0.getSubterm(0);
		nested = arg0.getSubterm(1);
		// Each level must be a pair as well, or the strategy fails with null.
		if (nested.getTermType() != IStrategoTerm.TUPLE)
			return null;
		if (nested.getSubtermCount() != 2)
			return null;
		nestedFirst = nested.getSubterm(0);
		inner = nested.getSubterm(1);
		if (inner.getTermType() != IStrategoTerm.TUPLE)
			return null;
		if (inner.getSubtermCount() != 2)
			return null;
		innerFirst = inner.getSubterm(0);
		innerSecond = inner.getSubterm(1);
		// The arguments are y, p, q and then the full (y, (p, q)) subterm.
		arg0 = aux_$Rename$Var_0_4.instance.invoke(context, first, nestedFirst, innerFirst, innerSecond, nested);
		if (arg0 == null)
			return null;
		return arg0; 
	}
}
