/*
 * Builds a list cell from a pair (p, qs), with p as the head and qs as the tail, returning null
 * when the input is not a two-element tuple.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted1905 extends Strategy
{ 
	public final static lifted1905 instance = new lifted1905();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm q)
	{ITermFactory termFactory_1 = context.getFactory(); 
	IStrategoList t1 = null ;
	{IStrategoTerm p = null ;
	IStrategoTerm qs = null ;
	// A null from Term.checkListTail fails the strategy; for example (1, [2, 3]) becomes [1, 2,
	// 3].
	if (q.getTermType() == IStrategoTerm.TUPLE && q.getSubtermCount() == 2){p = q.getSubterm(0);qs = q.getSubterm(1);t1 =  Term.checkListTail(qs); 
	if (t1 == null){ return null; }

	 }
	else { return null; }
	// makeListCons takes the checked IStrategoList tail, not the raw qs term.
	q = termFactory_1.makeListCons(p,t1);
	}
	return q;
	}
}
