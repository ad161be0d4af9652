/*
 * Reads the terms held in first, second and third at call time and passes them, after the current
 * term, to aux_$Var$To$Const1_0_3. It returns that call's result, or null when the call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class VarToConst1Ref1 extends Strategy
{ 
	TermReference first;
	TermReference second;
	TermReference third;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm t0, t1, t2;
		t0 = first.value; 
		t1 = second.value; 
		t2 = third.value; 
		{ // scope
			{ // scope
				term = aux_$Var$To$Const1_0_3.instance.invoke(context, term, t0, t1, t2);
				if (term == null) {
					return null;
				}
			}
		}
		return term;
	}
}
