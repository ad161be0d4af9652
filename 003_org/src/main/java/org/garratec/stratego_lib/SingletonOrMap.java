/*
 * Rebuilds a non-empty list in which every element but the last goes through mapStrategy and the
 * last goes through singleStrategy; each cons cell keeps its annotations. Each call first tries
 * the one-element case, and otherwise maps the head and recurses on the tail, so every suffix of
 * the list gets the same two tries. For example, [a, b] becomes [m(a), s(b)]. An empty input
 * returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class SingletonOrMap extends Strategy
{
    Strategy singleStrategy;
    Strategy mapStrategy;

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

        matchedListElement = matchedListTail = listHeadResult = listTailResult = matchedListAnnos = null;

        if(term.getTermType() == IStrategoTerm.LIST && 
                !((IStrategoList)term).isEmpty())
        {
            matchedListElement = ((IStrategoList)term).head();
            matchedListTail = ((IStrategoList)term).tail();
            matchedListAnnos = term.getAnnotations();

            // singleStrategy runs on the head before the tail is tested. It is therefore invoked
            // for every element, but its result is kept only when the tail is empty.
            term = singleStrategy.invoke(context, matchedListElement);
            if(term != null)
            {
                listHeadResult = term;


                {
                    // A one-element list is finished here: [b] becomes [s(b)] with the original
                    // annotations.
                    boolean matchSuccess = matchedListTail.getTermType() == IStrategoTerm.LIST && 
                        ((IStrategoList)matchedListTail).isEmpty();
                    if(matchSuccess)
                    {
                        listTailResult = matchedListTail;

                        checkedListTail = Term.checkListTail(listTailResult);
                        if(checkedListTail != null)
                        {
                            conResult = termFactory.makeListCons(listHeadResult, checkedListTail);
                            term = termFactory.annotateTerm(conResult, Term.checkListAnnos(termFactory, matchedListAnnos));

                            return term;
                        }
                    }
                    else
                    {
                        term = originalTerm;
                    }
                }
            }
        }

        // The singleton attempt either failed or did not apply, so matching restarts from the
        // untouched input.
        term = originalTerm;
        matchedListElement = matchedListTail = listHeadResult = listTailResult = matchedListAnnos = null;

        if(term.getTermType() == IStrategoTerm.LIST && 
                !((IStrategoList)term).isEmpty())
        {
            matchedListElement = ((IStrategoList)term).head();
            matchedListTail = ((IStrategoList)term).tail();
            matchedListAnnos = term.getAnnotations();

            term = mapStrategy.invoke(context, matchedListElement);

            if(term != null)
            {
                listHeadResult = term;

                // The tail goes through this same method, so [a, b] gives m(a) here and [s(b)]
                // from the call on [b]. The empty tail fails both cases, which is why a last
                // element rejected by singleStrategy makes the whole list fail.
                term = this.invoke(context, matchedListTail);

                if(term != null)
                {
                    listTailResult = term;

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
