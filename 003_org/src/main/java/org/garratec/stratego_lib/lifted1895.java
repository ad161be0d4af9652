/*
 * Adds the two elements of a pair, trying the integer primitive SSL_addi first and the real
 * primitive SSL_addr only when the first returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted1895 extends Strategy
{  
	public final static lifted1895 instance = new lifted1895();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{IStrategoTerm term0 = null ;
	IStrategoTerm term1 = null ;
	{IStrategoTerm x = null ;
	IStrategoTerm y = null ;
	if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2){x = current.getSubterm(0);y = current.getSubterm(1);
	term0=context.invokePrimitive("SSL_addi", current, Term.NO_STRATEGIES, new IStrategoTerm[]{
			x, y
		});
	// A null from SSL_addi triggers SSL_addr; when both return null the strategy fails; for
	// example (2, 3) yields 5 from SSL_addi.
	if (term0 == null){	term0=context.invokePrimitive("SSL_addr", current, Term.NO_STRATEGIES, new IStrategoTerm[]{
			x, y
		});}
	term1 = term0 ;
	if (term1 == null){ return null; }

	 }
	// A non-tuple input skips the if block entirely, leaving term1 null, so null is returned here
	// as failure.
	current = term1 ;
	}
	return current;
	}
}
