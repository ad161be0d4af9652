/*
 * Applies aux_$Rename$Var_0_4 to the current term with the four terms held in first to fourth, in
 * that order; null signals failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class RenameVarFieldsStrategy extends Strategy
{
	TermReference first;
	TermReference second;
	TermReference third;
	TermReference fourth;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm arg0)
	{ 
		// All four references must be set beforehand, and their values are read per call.
		if ((arg0 = aux_$Rename$Var_0_4.instance.invoke(context, arg0, first.value, second.value, third.value, fourth.value)) == null)
			return null;
		return arg0; 
	}
}
