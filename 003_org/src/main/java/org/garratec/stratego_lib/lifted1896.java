/*
 * Runs foldr_2_0 on the current term with lifted1897, which yields const390, and lifted1898, which
 * adds a pair, as its two strategy arguments; null comes back as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1896 extends Strategy
{ 
	public final static lifted1896 instance = new lifted1896();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{current = foldr_2_0.instance.invoke(context, current, lifted1897.instance, lifted1898.instance);
	if(current == null) return null;
	return current;}
}
