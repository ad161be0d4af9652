/*
 * Works on a pair whose first component is a list. It recurses on (rest of that list, new second
 * component) until the pair congruence _2_0 with SplitFetchConcatFirst and headStrategy accepts
 * the pair. In each step, split_fetch_1_0 runs on the second component with a fetcher that shares
 * the list's head through a TermReference, and conc_0_0 is then applied to what it returns. A
 * non-pair input, an empty first list, or a failure at any step returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SplitFetchConcat extends Strategy
{
    Strategy headStrategy;
    Strategy innerStrategy;

    @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm term)
    {
       ITermFactory termFactory = context.getFactory();
       SplitFetchConcatFirst outStrat = SplitFetchConcatFirst.instance;
       //invoke strat with current term, if fail, use special splitting fetch strategy
       IStrategoTerm tryAppTerm = term;  
       // A fresh reference is made for each call. The same object is handed to the fetcher below,
       // so both see the head stored in it.
       TermReference currentTerm = new TermReference();
	 IStrategoTerm listTailResult = null;
		IStrategoTerm matchedListTail = null;
       IStrategoTerm tupleCar = null;

	 SplitFetchConcatFetcher tmp;
        // Tries the pair congruence _2_0 with SplitFetchConcatFirst and headStrategy first. The splitting
        // fetch runs only if that fails.
        term = _2_0.instance.invoke(context, term, outStrat, this.headStrategy);
	if(term == null  )
	{
        if(tryAppTerm.getTermType() == IStrategoTerm.TUPLE && 
                tryAppTerm.getSubtermCount() == 2)
        {
                tupleCar = tryAppTerm.getSubterm(0);
                if(tupleCar.getTermType() == IStrategoTerm.LIST
                        && !((IStrategoList)tupleCar).isEmpty())
                {
                        // An empty reference takes the head. A filled one must equal the head, by
                        // reference or by match, or the call fails.
                        if(currentTerm.value == null)
                        {
                                currentTerm.value = ((IStrategoList)tupleCar).head();
                        }
                        else
                        {
                                if(!(currentTerm.value == ((IStrategoList)tupleCar).head()
                                        || currentTerm.value.match(((IStrategoList)tupleCar).head())))
                                {
                                        
                                        term = null;
                                        return term;
                                }
                        }
                        matchedListTail = ((IStrategoList)tupleCar).tail();
                        // The second component of the input pair is what split_fetch_1_0 receives.
                        listTailResult = tryAppTerm.getSubterm(1);
                        term = listTailResult;
 
			tmp = new SplitFetchConcatFetcher();
				tmp.innerStrategy = innerStrategy;
				tmp.currentTerm = currentTerm;

				term = split_fetch_1_0.instance.invoke(context, term,  tmp 
                					);
               if(term != null)
               {
                       listTailResult = term;
                       term = conc_0_0.instance.invoke(context,listTailResult);
                       if(term != null)
                       {
                               listTailResult = term;
                               // The first list shrinks by one element per recursion. The chain
                               // therefore ends at _2_0 or, with an empty first list, at null.
                               term = termFactory.makeTuple(matchedListTail, listTailResult);
                               term = this.invoke(context, term);
                               if(term != null)
                               {
                                       return term;
                               }
                       }
               }
                }
        }
            return null;     
    	}
		
               return term;

	};
}
