/*
 * Adds the left and right elements of a pair, first as integers through SSL_addi and, if that
 * returns null, as reals through SSL_addr.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted1900 extends Strategy
{  
	public final static lifted1900 instance = new lifted1900();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm addIntOrReal)
	{IStrategoTerm sum0 = null ;
	IStrategoTerm sum1 = null ;
	{IStrategoTerm left = null ;
	IStrategoTerm right = null ;
	if (addIntOrReal.getTermType() == IStrategoTerm.TUPLE && addIntOrReal.getSubtermCount() == 2){left = addIntOrReal.getSubterm(0);right = addIntOrReal.getSubterm(1);
	sum0=context.invokePrimitive("SSL_addi", addIntOrReal, Term.NO_STRATEGIES, new IStrategoTerm[]{
			left, right
		});
	// Only a null sum triggers the fallback; when SSL_addr also returns null the method returns
	// null before reaching the assignment below.
	if (sum0 == null){	sum0=context.invokePrimitive("SSL_addr", addIntOrReal, Term.NO_STRATEGIES, new IStrategoTerm[]{
			left, right
		});}
	sum1 = sum0 ;
	if (sum1 == null){ return null; }

	 }
	// A non-pair argument skips the block, so sum1 stays null and null is returned as failure; for
	// a pair such as (1, 2) the sum replaces the pair.
	addIntOrReal = sum1 ;
	}
	return addIntOrReal;
	}
}
