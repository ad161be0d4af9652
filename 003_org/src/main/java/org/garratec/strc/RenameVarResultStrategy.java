/*
 * Applies aux_$Rename$Var_0_4 with the four referenced terms, then binds its output into result or
 * requires it to match the term already bound there.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class RenameVarResultStrategy extends Strategy
{
	TermReference first;
	TermReference second;
	TermReference third;
	TermReference fourth;
	TermReference result;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm arg0)
	{ 
		IStrategoTerm output = null;
		if ((output = aux_$Rename$Var_0_4.instance.invoke(context, arg0, first.value, second.value, third.value, fourth.value)) == null)
			return null;
		// bind the result on first use, otherwise it must match the bound term
		if (result.value == null)  
			result.value = output;
		else if (result.value != output && !result.value.match(output))
			return null;
		// Reached only after binding, identical output or a successful match; a failed match
		// leaves result unchanged, and the identity test avoids calling match.
		arg0 = output;
		return arg0; 
	}
}
