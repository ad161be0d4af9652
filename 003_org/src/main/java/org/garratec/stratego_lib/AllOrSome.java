/*
 * Applies strategy to the term and, if that succeeds, runs SRTS_all with an AllOrSomeChild that
 * carries the same selfStrategy and strategy. If either step fails, SRTS_some is applied to the
 * original term with this strategy itself as its argument.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_all;
import org.garratec.lang.SRTS_some;
import org.garratec.lang.Strategy;

final class AllOrSome extends Strategy
{
    Strategy selfStrategy;
    Strategy strategy;

    @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm term)
    {
	IStrategoTerm aux;
	aux = term;
	term = strategy.invoke(context, term);
	if(term != null)
	{
	    AllOrSomeChild tmp = new AllOrSomeChild();
	    tmp.selfStrategy = selfStrategy;
	    tmp.strategy = strategy;
	    term = SRTS_all.instance.invoke(context, term,tmp);
	    if(term != null)
	    {
		return term;
	    }
	}
	term = SRTS_some.instance.invoke(context, aux,//original term
			this);
	if(term == null)
	{
	    return null;
	}
	return term;
    }
}
