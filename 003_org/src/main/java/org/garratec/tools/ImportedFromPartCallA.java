/*
 * Forwards the current term to the shared aux_$Imported$From_p__0_2 instance and returns its
 * answer unchanged, with null meaning the strategy failed.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * Applies aux_$Imported$From_p__0_2 to the current term with the referenced terms as arguments.
 */
final class ImportedFromPartCallA extends Strategy { 

	TermReference leftOperand;

	TermReference rightOperand;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current) {
		// Both values are read at call time, so the two references must already be assigned; a
		// null reference here throws NullPointerException.
		IStrategoTerm result = aux_$Imported$From_p__0_2.instance.invoke(context, current, leftOperand.value, rightOperand.value);
		if (result == null) return null;
		
		return result;
	}
}
