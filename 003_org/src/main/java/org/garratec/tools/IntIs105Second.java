/*
 * Succeeds only on an int term equal to 105 and returns it unchanged. The INT check guards the
 * cast, so any other term yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class IntIs105Second extends Strategy
{ 
	public static final IntIs105Second instance = new IntIs105Second();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		if(term.getTermType()==IStrategoTerm.INT && 105==((IStrategoInt)term).intValue())
			return term;
		return null;
	}
}
