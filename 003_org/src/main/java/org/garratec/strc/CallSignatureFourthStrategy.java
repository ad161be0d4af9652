/*
 * Unpacks a pair and hands its parts to aux_$Call$Signature_0_2, returning that result or null on
 * failure; the one shared instance keeps no state between calls.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CallSignatureFourthStrategy extends Strategy
{
	public static final CallSignatureFourthStrategy instance = new CallSignatureFourthStrategy();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm arg0)
	{ 
		IStrategoTerm first = null;
		IStrategoTerm second = null;
		if (arg0.getTermType() != IStrategoTerm.TUPLE)
			return null;
		if (arg0.getSubtermCount() != 2)
			return null;
		first = arg0.getSubterm(0);
		second = arg0.getSubterm(1);
		// For (a, b): current term a, both term arguments b.
		arg0 = aux_$Call$Signature_0_2.instance.invoke(context, first, second, second);
		if (arg0 == null)
			return null;
		return arg0; 
	}
}
