/*
 * Delegates to genzip_4_0, passing lifted1903, $Zip2_0_0, lifted1905 and lifted1906 as its four
 * strategy arguments; a null result is passed back as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1902 extends Strategy
{ 
	public final static lifted1902 instance = new lifted1902();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{current = genzip_4_0.instance.invoke(context, current, lifted1903.instance, $Zip2_0_0.instance, lifted1905.instance, lifted1906.instance);
	if(current == null) return null;
	return current;}
}
