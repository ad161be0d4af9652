/*
 * Splits the current term one cons cell at a time, saving each cell's annotations, and requires
 * exactly two elements. The second element is passed first to java_proper_list_0_0 and, only if
 * that returns null, to $Is$Proper$List_0_0. The two cells are then rebuilt from the inside out,
 * and each gets back its own annotations. A failed shape test or strategy makes the whole call
 * return null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

/**
 * Rebuilds a two-element list [x, y] as [x, y'], where y' is y checked as a proper list.
 */
@SuppressWarnings("all")
final class lifted5795 extends Strategy {

    public static final lifted5795 instance = new lifted5795();

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term)
    {
        final ITermFactory termFactory = context.getFactory();
        IStrategoTerm x = null;
        IStrategoTerm xs = null;
        IStrategoTerm outerAnnos = null;
        IStrategoTerm y = null;
        IStrategoTerm ys = null;
        IStrategoTerm innerAnnos = null;
        IStrategoTerm properY = null;
        IStrategoTerm rebuiltTail = null;

        if (term.getTermType() == IStrategoTerm.LIST && !((IStrategoList) term).isEmpty()) {
            x = ((IStrategoList) term).head();
            xs = ((IStrategoList) term).tail();
            // The outer annotations are saved now because term is reassigned to the tail on the
            // next line and the final rebuild still needs them.
            outerAnnos = term.getAnnotations();
            term = xs;
            if (term.getTermType() == IStrategoTerm.LIST && !((IStrategoList) term).isEmpty()) {
                y = ((IStrategoList) term).head();
                ys = ((IStrategoList) term).tail();
                innerAnnos = term.getAnnotations();
                term = java_proper_list_0_0.instance.invoke(context, y);
                if (term == null) {
                    // The fallback is applied to the original y, not to the failed result, which
                    // is why y was kept in its own variable.
                    term = $Is$Proper$List_0_0.instance.invoke(context, y);
                    if (term == null) {
                        return null;
                    }
                }
                properY = term;
                term = ys;
                // Only an empty remainder passes: [a, b] continues, while [a, b, c] fails here
                // because ys is then [c].
                if (term.getTermType() == IStrategoTerm.LIST && ((IStrategoList) term).isEmpty()) {
                    IStrategoList nil = Term.checkListTail(term);
                    if (nil != null) {
                        // The inner cell is built first because the outer cell needs it as its
                        // tail. For example, [a, b] becomes [a, b'], where b' is the term returned
                        // for b.
                        rebuiltTail = termFactory.annotateTerm(termFactory.makeListCons(properY, nil),
                                Term.checkListAnnos(termFactory, innerAnnos));
                        IStrategoList tail = Term.checkListTail(rebuiltTail);
                        if (tail != null) {
                            return termFactory.annotateTerm(termFactory.makeListCons(x, tail),
                                    Term.checkListAnnos(termFactory, outerAnnos));
                        }
                    }
                }
            }
        }
        return null;
    }
}
