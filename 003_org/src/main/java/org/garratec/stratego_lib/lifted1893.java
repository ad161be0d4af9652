/*
 * Splits a pair (k, v) and returns v, binding n_1300 to k on the first call; once bound, a call
 * succeeds only if its k is the bound term or matches it.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted1893 extends Strategy
{ 
	TermReference n_1300;
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{IStrategoTerm out0 = null ;
	{IStrategoTerm term0 = null ;
	// Non-tuples and tuples of another arity return null before n_1300 is read or written.
	if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2){term0 = current; }
	else { return null; }
	{if (this.n_1300.value == null){ this.n_1300.value = term0.getSubterm(0); }
		else if (!(this.n_1300.value == term0.getSubterm(0) || this.n_1300.value.match(term0.getSubterm(0)))) return null;
		out0 = term0.getSubterm(1); }
	current = out0 ;
	}
	return current;
	}
}
