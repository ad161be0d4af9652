/*
 * Matches a pair whose second element is a Var application. It calls aux_$Var$To$Const1_0_2 with
 * the first element, the Var's child and the Var term. A failed check or a null result yields
 * null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class VarToConst1Match4 extends Strategy
{ 
	public static final VarToConst1Match4 instance = new VarToConst1Match4();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm t0, t1, t2;
		// match a pair (x, Var(name))
		if (term.getTermType() == 7 && term.getSubtermCount() == 2) {
			t0 = term.getSubterm(0);
			t1 = term.getSubterm(1);
			// The term-type test runs before the cast to IStrategoAppl, so a subterm that is not
			// an application fails the match instead of throwing.
			if (t1.getTermType() == 1 && Main._consVar_1 == ((IStrategoAppl)t1).getConstructor()) {
				t2 = t1.getSubterm(0);
				{ // scope
					term = aux_$Var$To$Const1_0_2.instance.invoke(context, t0, t2, t1);
					if (term != null) {
						return term;
					}
				}
			}
		}
		return null;
	}
}
