/*
 * Compares the two elements of a pair with SSL_gti, falls back to SSL_gtr when that returns null,
 * and keeps the pair rather than the primitive's result.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted1908 extends Strategy
{  
	public final static lifted1908 instance = new lifted1908();
	

	/** Succeeds with the pair itself when its first element is greater than its second. */
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{IStrategoTerm term0 = null ;
	{IStrategoTerm x = null ;
	IStrategoTerm y = null ;
	if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2){x = current.getSubterm(0);y = current.getSubterm(1);term0=context.invokePrimitive("SSL_gti", current, Term.NO_STRATEGIES, new IStrategoTerm[]{
			x, y
		});
	if (term0 == null){	term0=context.invokePrimitive("SSL_gtr", current, Term.NO_STRATEGIES, new IStrategoTerm[]{
			x, y
		});}
	if (term0 == null){ return null; }
	// The primitive's output is thrown away and only its nullness matters, so (3, 1) succeeds and
	// returns (3, 1) itself.
	term0 = current ;
	}
	else {return null;}
	}
	return term0;
	}
}
