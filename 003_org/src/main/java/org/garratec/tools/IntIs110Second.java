/*
 * Succeeds only on an int term equal to 110 and returns it unchanged. SingletonIs110List uses it
 * for its element, and other terms yield null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class IntIs110Second extends Strategy
{ 
	public static final IntIs110Second instance = new IntIs110Second();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		if(term.getTermType()==IStrategoTerm.INT && 110==((IStrategoInt)term).intValue())
			return term;
		return null;
	}
}
