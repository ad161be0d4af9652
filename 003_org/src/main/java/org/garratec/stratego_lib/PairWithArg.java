/*
 * Pairs the term with the extra argument as (term, currentTerm) and returns whatever strategy
 * yields on that tuple. It returns null when strategy fails.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class PairWithArg extends Strategy
{
    Strategy strategy;

    @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm currentTerm)
    {
    ITermFactory termFactory = context.getFactory();
    term = termFactory.makeTuple(term, currentTerm);
        term = strategy.invoke(context, term);
        if(term != null)
        {
            return term;
        }
        else
        {
            return null;
        }
    }
}
