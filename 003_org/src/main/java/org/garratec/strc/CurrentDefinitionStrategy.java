/*
 * Runs aux_current_definition_0_1 on the current term with the term held in definition as its
 * argument, returning null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CurrentDefinitionStrategy extends Strategy
{
	TermReference definition;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		// definition must be assigned before invoke.
		if ((current = aux_current_definition_0_1.instance.invoke(context, current, definition.value)) == null)
			return null;
		return current; 
	}
}
