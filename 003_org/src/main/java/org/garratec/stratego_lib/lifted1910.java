/*
 * Turns a pair (p, qs) into a list cell with head p and tail qs, returning null when the input is
 * not a two-element tuple or qs is rejected by Term.checkListTail.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted1910 extends Strategy
{ 
	public final static lifted1910 instance = new lifted1910();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm consIfListTail)
	{ITermFactory termFactory_1 = context.getFactory(); 
	IStrategoList tail = null ;
	{IStrategoTerm p = null ;
	IStrategoTerm qs = null ;
	// The tail goes through Term.checkListTail, and a null there fails the strategy; for example
	// (0, [5]) becomes [0, 5].
	if (consIfListTail.getTermType() == IStrategoTerm.TUPLE && consIfListTail.getSubtermCount() == 2){p = consIfListTail.getSubterm(0);qs = consIfListTail.getSubterm(1);tail =  Term.checkListTail(qs); 
	if (tail == null){ return null; }

	 }
	else { return null; }
	// The factory builds a new cons cell from the head and the checked tail.
	consIfListTail = termFactory_1.makeListCons(p,tail);
	}
	return consIfListTail;
	}
}
