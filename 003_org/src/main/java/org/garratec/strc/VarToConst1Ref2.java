/*
 * Reads first.value and second.value on each call and applies aux_$Var$To$Const1_0_2 to the
 * current term with them. It returns that call's result, or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class VarToConst1Ref2 extends Strategy
{ 
	TermReference first;
	TermReference second;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm t0, t1;
		t0 = first.value; 
		t1 = second.value; 
		{ // scope
			{ // scope
				term = aux_$Var$To$Const1_0_2.instance.invoke(context, term, t0, t1);
				if (term == null) {
					return null;
				}
			}
		}
		return term;
	}
}
