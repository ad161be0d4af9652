/*
 * Matches a pair whose second element is a Var application. It calls aux_$Var$To$Const2_0_2 with
 * the first element, the Var's child and the Var term itself, and returns null on any failed check
 * or failed call.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class VarToConst2Match3 extends Strategy
{ 
	public static final VarToConst2Match3 instance = new VarToConst2Match3();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm t0, t1, t2;
		IStrategoTerm l0 = null;
		// match a pair (x, Var(name))
		if (term.getTermType() == 7 && term.getSubtermCount() == 2) {
			t0 = term.getSubterm(0);
			// l0 keeps the second element. It is assigned before the Var check but is only passed
			// on once that check succeeds.
			l0 = t1 = term.getSubterm(1);
			if (t1.getTermType() == 1 && Main._consVar_1 == ((IStrategoAppl)t1).getConstructor()) {
				t2 = t1.getSubterm(0);
				{ // scope
					term = aux_$Var$To$Const2_0_2.instance.invoke(context, t0, t2, l0);
					if (term != null) {
						return term;
					}
				}
			}
		}
		return null;
	}
}
