/*
 * Applies headStrategy to every element of a list and rebuilds the list from the results: the head
 * first, then the tail recursively. It is all or nothing. A non-list input, or any element for
 * which headStrategy fails, makes the whole call return null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class ListMap extends Strategy
{
    Strategy headStrategy;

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
        IStrategoList checkedListTail;



        originalTerm = term;
        {
            // The empty list is the base case and comes back as the same term, annotations
            // included.
            boolean matchSuccess = term.getTermType() == IStrategoTerm.LIST && 
                ((IStrategoList)term).isEmpty();
            if(matchSuccess)
            {
                return originalTerm;
            }
            else
            {
                term = originalTerm;
            }
        }

        matchedListElement = matchedListTail = listHeadResult = listTailResult = matchedListAnnos = null;

        if(term.getTermType() == IStrategoTerm.LIST && 
                !((IStrategoList)term).isEmpty())
        {
            matchedListElement = ((IStrategoList)term).head();
            matchedListTail = ((IStrategoList)term).tail();
            // Each cons cell keeps its own annotations, so an annotated [a, b] becomes [h(a),
            // h(b)] with the same outer annotations.
            matchedListAnnos = term.getAnnotations();

            term = headStrategy.invoke(context, matchedListElement);

            if(term != null)
            {
                listHeadResult = term;

                // The tail is mapped by this same method, one nested call per element, until the
                // empty list is reached.
                term = this.invoke(context, matchedListTail);

                if(term != null)
                {
                    listTailResult = term;

                    // If the mapped tail is not accepted as a list, no cons cell is built and the
                    // call fails.
                    checkedListTail = Term.checkListTail(listTailResult);
                    if(checkedListTail != null)
                    {
                        conResult = termFactory.makeListCons(listHeadResult, checkedListTail);
                        term = termFactory.annotateTerm(conResult, Term.checkListAnnos(termFactory, matchedListAnnos));

                        return term;
                    }
                }
            }
        }


        return null;
    }
}
