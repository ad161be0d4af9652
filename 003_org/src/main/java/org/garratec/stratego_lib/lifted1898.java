/*
 * Sums a pair of numbers by calling SSL_addi and then, if that returns null, SSL_addr with the
 * same two elements.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted1898 extends Strategy
{  
	public final static lifted1898 instance = new lifted1898();
	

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
	// SSL_addr is tried only after SSL_addi returns null, for example when adding (2, 3) SSL_addi
	// already returns 5 and SSL_addr is not called.
	if (term0 == null){	term0=context.invokePrimitive("SSL_addr", current, Term.NO_STRATEGIES, new IStrategoTerm[]{
			x, y
		});}
	term1 = term0 ;
	if (term1 == null){ return null; }

	 }
	// Input that is not a two-element tuple never enters the block, so term1 is still null and the
	// method returns null.
	current = term1 ;
	}
	return current;
	}
}
