/*
 * Succeeds only on an int term equal to 111 and returns it unchanged. The INT check guards the
 * cast, so any other term yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class IntIs111 extends Strategy
{ 
	public static final IntIs111 instance = new IntIs111();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		if(term.getTermType()==IStrategoTerm.INT && 111==((IStrategoInt)term).intValue())
			return term;
		return null;
	}
}
