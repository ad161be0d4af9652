/*
 * Calls foldr_2_0 on the current term with lifted1902 and lifted1903 as its strategy arguments and
 * returns its result, treating null as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1901 extends Strategy
{ 
	public final static lifted1901 instance = new lifted1901();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{current = foldr_2_0.instance.invoke(context, current, lifted1902.instance, lifted1903.instance);
	if(current == null) return null;
	return current;}
}
