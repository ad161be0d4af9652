/*
 * Calls aux_$Call$Signature_0_2 with the current term and the values of first and second, and
 * gives back its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CallSignaturePairStrategyC extends Strategy
{
	TermReference first;
	TermReference second;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm arg0)
	{ 
		// Values are taken at call time, so first and second must be assigned first.
		if ((arg0 = aux_$Call$Signature_0_2.instance.invoke(context, arg0, first.value, second.value)) == null)
			return null;
		return arg0; 
	}
}
