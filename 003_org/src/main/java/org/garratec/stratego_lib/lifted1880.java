/*
 * Replaces the current term with the value held in t_1298; a null value there is treated as
 * unbound and makes the strategy fail by returning null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted1880 extends Strategy
{ 
	TermReference t_1298;
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{
		if (this.t_1298.value == null) return null;
		current = this.t_1298.value; 
		return current; 
	}
}
