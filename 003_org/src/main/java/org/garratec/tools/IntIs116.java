/*
 * Succeeds only on an int term equal to 116 and returns it unchanged. The INT check guards the
 * cast, so any other term yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class IntIs116 extends Strategy
{ 
	public static final IntIs116 instance = new IntIs116();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		if(term.getTermType()==IStrategoTerm.INT && 116==((IStrategoInt)term).intValue())
			return term;
		return null;
	}
}
