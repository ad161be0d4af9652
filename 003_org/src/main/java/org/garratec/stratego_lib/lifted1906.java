/*
 * Adds a pair the way the other adders do, except that no path returns null itself: when neither
 * primitive yields a term, or the input is not a two-element tuple, the result is
 * stratego_lib.const589.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class lifted1906 extends Strategy
{  
	public final static lifted1906 instance = new lifted1906();
	

	/** Adds the pair as integers or reals; falls back to const589 when neither applies. */
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{IStrategoTerm term0 = null ;
	{IStrategoTerm x = null ;
	IStrategoTerm y = null ;
	if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2){x = current.getSubterm(0);y = current.getSubterm(1);term0=context.invokePrimitive("SSL_addi", current, Term.NO_STRATEGIES, new IStrategoTerm[]{
			x, y
		});
	// Each primitive result returns at once when non-null, so SSL_addr runs only after SSL_addi
	// returns null.
	if (term0 != null) return term0;
	term0=context.invokePrimitive("SSL_addr", current, Term.NO_STRATEGIES, new IStrategoTerm[]{
			x, y
		});
	if (term0 != null) return term0;
	}
	// Reached both after two null primitive results and for non-pair input, since the tuple test
	// has no else branch.
	term0 = stratego_lib.const589 ;
	current = term0 ;
	}
	return current;
	}
}
