package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$List$Tree2$Sort_0_2 to the current term and binds the result,
 * or checks it against the term already bound.
 */
final class ListTree2SortBinding extends Strategy { 

	TermReference leftOperand;

	TermReference rightOperand;

	TermReference resultBinding;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current) {
		// Unlike the Call classes, this passes leftOperand first. The first success binds the
		// result, and later ones must be identical or match it.
		IStrategoTerm result = aux_$List$Tree2$Sort_0_2.instance.invoke(context, current, leftOperand.value, rightOperand.value);
		if (result == null) return null;
		
		if (resultBinding.value == null) resultBinding.value = result;
		else if (resultBinding.value != result && !resultBinding.value.match(result)) return null;
		
		return result;
	}
}
