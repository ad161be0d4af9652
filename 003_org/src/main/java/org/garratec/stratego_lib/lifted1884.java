/*
 * Yields the term bound in i_1299 in place of the current term, failing with null while i_1299
 * holds no value.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted1884 extends Strategy
{ 
	TermReference i_1299;
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{
		if (this.i_1299.value == null) return null;
		current = this.i_1299.value; 
		return current; 
	}
}
