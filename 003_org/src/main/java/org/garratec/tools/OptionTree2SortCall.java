/*
 * Calls the shared aux_$Option$Tree2$Sort_0_2 instance on the current term and returns its result
 * as is, with null meaning failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$Option$Tree2$Sort_0_2 to the current term with the referenced terms as arguments.
 */
final class OptionTree2SortCall extends Strategy { 

	TermReference rightOperand;

	TermReference leftOperand;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current) {
		// The argument order is rightOperand's value first, then leftOperand's; both references
		// must be assigned before invoke runs.
		IStrategoTerm result = aux_$Option$Tree2$Sort_0_2.instance.invoke(context, current, rightOperand.value, leftOperand.value);
		if (result == null) return null;
		
		return result;
	}
}
