/*
 * Applies aux_$Var$To$Const2_0_2 to the current term with first.value and second.value. On the
 * first success it stores the result in bound. Later, it fails unless the result is the bound
 * object or matches it.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class VarToConst2Ref2 extends Strategy
{ 
	TermReference first;
	TermReference second;
	TermReference bound;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm t0, t1;
		t0 = first.value; 
		t1 = second.value; 
		{ // scope
			{ // scope
				term = aux_$Var$To$Const2_0_2.instance.invoke(context, term, t0, t1);
				if (term == null) {
					return null;
				}
			}
		}
		
		// bind the result, or require it to match the term bound earlier
		if(bound.value == null)
			bound.value = term;
		else if(bound.value != term && !bound.value.match(term))
			return null;
		
		return term;
	}
}
