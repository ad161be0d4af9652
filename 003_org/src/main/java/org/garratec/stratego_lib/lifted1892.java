/*
 * Combines two fields set from outside: the term reference z_1299 supplies the tuple's first
 * element and h_1300 is the strategy run on it; null from either side comes back as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted1892 extends Strategy
{ 
	TermReference z_1299;
	Strategy h_1300;
	

	/** Pairs the bound term with the current term and applies h_1300 to the pair. */
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm prefixThenInvoke_current)
	{ITermFactory termFactory_1 = context.getFactory(); 
			// The input is saved before the parameter name is reused for the tuple and then for
			// h_1300's result.
			IStrategoTerm prefixThenInvoke_current1 = null;
	prefixThenInvoke_current1 = prefixThenInvoke_current;
	// An unbound z_1299 fails without calling h_1300; with z_1299 bound to 1 and input 2, h_1300
	// receives (1, 2).
	if (this.z_1299.value == null)	{prefixThenInvoke_current = null; 	}
	else	{prefixThenInvoke_current= termFactory_1.makeTuple(this.z_1299.value,prefixThenInvoke_current1);
	prefixThenInvoke_current = this.h_1300.invoke(context, prefixThenInvoke_current);
	 }
	if(prefixThenInvoke_current == null) return null;
	
	
	return prefixThenInvoke_current; }
}
