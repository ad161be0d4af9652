/*
 * Checks that the current term is a list of exactly two elements and rebuilds it from new cons
 * cells. The elements themselves are left untouched. Each rebuilt cell gets back the annotations
 * of the original cell at the same position. Any other shape, or a null from Term.checkListTail,
 * returns null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

/**
 * Matches a two-element list [x, y] and rebuilds it, keeping its annotations.
 */
@SuppressWarnings("all")
final class lifted5809 extends Strategy { 
    public static final lifted5809 instance = new lifted5809();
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
        IStrategoTerm rebuiltTail = null;

        if (term.getTermType() == IStrategoTerm.LIST && !((IStrategoList) term).isEmpty()) {
            x = ((IStrategoList) term).head();
            xs = ((IStrategoList) term).tail();
            // The outer annotations are saved before term moves to the tail, because they are
            // needed for the final cell.
            outerAnnos = term.getAnnotations();
            term = xs;
            if (term.getTermType() == IStrategoTerm.LIST && !((IStrategoList) term).isEmpty()) {
                y = ((IStrategoList) term).head();
                ys = ((IStrategoList) term).tail();
                innerAnnos = term.getAnnotations();
                term = ys;
                // A one-element list already failed the previous test because xs was empty. [a, b,
                // c] fails here because ys is then [c].
                if (term.getTermType() == IStrategoTerm.LIST && ((IStrategoList) term).isEmpty()) {
                    IStrategoList nil = Term.checkListTail(term);
                    if (nil != null) {
                        // The inner cell is built first because the outer cell needs it as its
                        // tail, and each cell keeps its own annotations: [a, b] with annotations
                        // on both cells comes back as [a, b] with the same annotations in place.
                        rebuiltTail = termFactory.annotateTerm(termFactory.makeListCons(y, nil),
                                Term.checkListAnnos(termFactory, innerAnnos));
                        // A null from Term.checkListTail on the rebuilt cell makes the whole
                        // strategy fail instead of building the outer cell.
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
