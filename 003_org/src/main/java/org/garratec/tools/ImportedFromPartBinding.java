package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$Imported$From_p__0_2 to the current term and binds the result,
 * or checks it against the term already bound.
 */
final class ImportedFromPartBinding extends Strategy { 

	TermReference firstOperand;

	TermReference secondOperand;

	TermReference resultBinding;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current) {
		IStrategoTerm result = aux_$Imported$From_p__0_2.instance.invoke(context, current, firstOperand.value, secondOperand.value);
		if (result == null) return null;
		
		// The first success binds the result. Later successes must be the same object or
		// structurally match it. Otherwise null is returned and the binding stays unchanged.
		if (resultBinding.value == null) resultBinding.value = result;
		else if (resultBinding.value != result && !resultBinding.value.match(result)) return null;
		
		return result;
	}
}
