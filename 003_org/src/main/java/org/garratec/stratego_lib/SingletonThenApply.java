/*
 * In the one-element case, if finalStrategy fails, control moves on to the pair path instead of
 * failing. The pair path gives _2_0 this strategy as its second argument, so the recursion ends at
 * a one-element tail; the empty list fails both paths. The tuple handed to tupleStrategy is built
 * without the list's annotations, and whatever tupleStrategy returns is the result.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

/**
 * A one-element list gets headStrategy on its element, then finalStrategy on the rebuilt list.
 * Otherwise the (head, tail) pair goes to the pair congruence _2_0 with headStrategy and this
 * strategy, then tupleStrategy. An empty list returns null.
 */
final class SingletonThenApply extends Strategy
{
    Strategy finalStrategy;
    Strategy headStrategy;
    Strategy tupleStrategy;

    @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm term)
    {
        ITermFactory termFactory = context.getFactory();
        IStrategoTerm originalTerm;
        IStrategoTerm listTailResult;
        IStrategoTerm matchedListAnnos = null;
        IStrategoTerm matchedListElement = null;
        IStrategoTerm matchedListTail = null;
        IStrategoTerm listHeadResult = null;
        IStrategoTerm conResult;
        IStrategoTerm checkedListTail;
	IStrategoTerm tupResult;



        originalTerm = term;

        matchedListElement = matchedListTail = listHeadResult = listTailResult = matchedListAnnos = null;

        if(term.getTermType() == IStrategoTerm.LIST && 
                !((IStrategoList)term).isEmpty())
        {
            matchedListElement = ((IStrategoList)term).head();
            matchedListTail = ((IStrategoList)term).tail();
            matchedListAnnos = term.getAnnotations();

            // headStrategy is applied before the tail is tested, so it also runs on the head of
            // longer lists. For those lists its result is dropped and the pair path is used
            // instead.
            term = headStrategy.invoke(context, matchedListElement);
            if(term != null)
            {
                listHeadResult = term;


                {
                    boolean matchSuccess = matchedListTail.getTermType() == IStrategoTerm.LIST && 
                        ((IStrategoList)matchedListTail).isEmpty();
                    // Example: an annotated [a] becomes [h(a)] with the same annotations, and
                    // finalStrategy applied to that list gives the answer.
                    if(matchSuccess)
                    {
                        listTailResult = matchedListTail;

                        checkedListTail = Term.checkListTail(listTailResult);
                        if(checkedListTail != null)
                        {
                            conResult = termFactory.makeListCons(listHeadResult, (IStrategoList)checkedListTail);
                            term = termFactory.annotateTerm(conResult, Term.checkListAnnos(termFactory, matchedListAnnos));

			    term = finalStrategy.invoke(context, term);
			    if(term != null)
			    {
				    return term;
			    }
			    else
			    {
				    term = originalTerm;
			    }
                        }
                    }
                    else
                    {
                        term = originalTerm;
                    }
                }
            }
        }

	// Both ways the first attempt can fail end here, with term reset to the input.
	term = originalTerm;

        matchedListElement = matchedListTail = null;

        if(term.getTermType() == IStrategoTerm.LIST && 
                !((IStrategoList)term).isEmpty())
        {
            matchedListElement = ((IStrategoList)term).head();
            matchedListTail = ((IStrategoList)term).tail();

	    // The tail stays a plain list term, so the recursion through _2_0 sees it as a list again.
	    tupResult = termFactory.makeTuple(matchedListElement, matchedListTail);

	    tupResult = _2_0.instance.invoke(context, tupResult, this.headStrategy, this);
	    if(tupResult != null){
	    term = tupleStrategy.invoke(context, tupResult);

            if(term != null)
            {
                return term;
            }
	    }
        }

	return null;
    }
}
