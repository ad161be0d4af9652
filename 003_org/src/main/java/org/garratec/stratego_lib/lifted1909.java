/*
 * Runs the SSL_is_int primitive with the current term as its one argument and returns the
 * primitive's result in place of the input, or null when the primitive returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted1909 extends Strategy
{ 
	public final static lifted1909 instance = new lifted1909();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{{IStrategoTerm out0 = null ;
	out0=context.invokePrimitive("SSL_is_int", current, Term.NO_STRATEGIES, new IStrategoTerm[]{
			current
		});
	if(out0 == null) return null;
	current = out0 ;
	 }
	return current;
	}
}
