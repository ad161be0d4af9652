/*
 * Returns a two-element tuple unchanged when its elements are equal, and null when the term is not
 * such a tuple or the elements differ.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1887 extends Strategy
{ 
	public final static lifted1887 instance = new lifted1887();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{IStrategoTerm term0 = null ;
	{IStrategoTerm term1 = null ;
	if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2){term0 = current.getSubterm(0);term1 = current.getSubterm(1); }
	else { return null; }
	// Either identity or match must hold; for example (1, 1) passes, while (1, 2) fails unless
	// match reports equality.
	if(	term1 == term0 || term0.match(term1)) { current = current; }
	else { return null; }
	}
	return current;
	}
}
