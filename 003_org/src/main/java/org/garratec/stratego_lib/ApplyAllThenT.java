/*
 * Runs strategy, then all_l_1_0 with this strategy as its argument, then strategy again on that
 * result. A failure at any of the three steps returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ApplyAllThenT extends Strategy
{
    Strategy strategy;

    @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm term)
    {
	term = strategy.invoke(context, term);
	if(term != null)
	{
	    term = all_l_1_0.instance.invoke(context, term, this);
	    if(term != null)
	    {
		term = strategy.invoke(context, term);
		if(term != null)
		{
		    return term;
		}
	    }
	}
	return null;
    }
}
