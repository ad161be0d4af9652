/*
 * Tries $Ins1_0_0 on the term. Only if that fails, it tries $Ins2_1_0 on the same input with this
 * strategy as its argument, and returns null when both fail.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class InsertOrFallback extends Strategy
{
	public static final InsertOrFallback instance = new InsertOrFallback();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm tmp = term;
		term = $Ins1_0_0.instance.invoke(context, term);
		if(term == null)
		{
			term = $Ins2_1_0.instance.invoke(context, tmp, this);

			if(term == null)
			{
				return null;
			}
		}

       return term;
	}
}
