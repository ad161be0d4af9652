/*
 * Ignores the current term and always returns the shared constant stratego_lib.const390.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1894 extends Strategy
{ 
	public final static lifted1894 instance = new lifted1894();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{term = stratego_lib.const390; return term; }
}
