/*
 * Invokes $Sort$L_1_0 on the current term with lifted1908, a greater-than test on pairs, as its
 * strategy argument; null from the call is returned as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1907 extends Strategy
{ 
	public final static lifted1907 instance = new lifted1907();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{current = $Sort$L_1_0.instance.invoke(context, current, lifted1908.instance);
	if(current == null) return null;
	return current;}
}
