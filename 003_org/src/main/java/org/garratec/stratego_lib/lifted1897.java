/*
 * Discards the current term and returns the constant stratego_lib.const390 every time.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1897 extends Strategy
{ 
	public final static lifted1897 instance = new lifted1897();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{term = stratego_lib.const390; return term; }
}
