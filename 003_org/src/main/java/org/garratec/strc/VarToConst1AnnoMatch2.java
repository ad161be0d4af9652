/*
 * Matches a pair whose second element is an AnnoList application wrapping a Var application, and
 * hands the pieces to aux_$Var$To$Const1_0_3. Any failed check, or a null from that call, makes
 * invoke return null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class VarToConst1AnnoMatch2 extends Strategy
{ 
	public static final VarToConst1AnnoMatch2 instance = new VarToConst1AnnoMatch2();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm t0, t1, t2, t3, t4;
		// match a pair (x, AnnoList(Var(name), annos))
		if (term.getTermType() == 7 && term.getSubtermCount() == 2) {
			t0 = term.getSubterm(0);
			t1 = term.getSubterm(1);
			if (t1.getTermType() == 1 && Main._consAnnoList_2 == ((IStrategoAppl)t1).getConstructor()) {
				t2 = t1.getSubterm(0);
				t3 = t1.getSubterm(1);
				if (t2.getTermType() == 1 && Main._consVar_1 == ((IStrategoAppl)t2).getConstructor()) {
					t4 = t2.getSubterm(0);
					{ // scope
						// Arguments in order: the pair's first element, the Var's only child, the
						// AnnoList's second child, and the whole AnnoList term.
						term = aux_$Var$To$Const1_0_3.instance.invoke(context, t0, t4, t3, t1);
						if (term != null) {
							return term;
						}
					}
				}
			}
		}
		return null;
	}
}
