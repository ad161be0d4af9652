/*
 * Wraps the current term, without checking it, as ExprName(Id(term)) and returns it. For example,
 * the string "x" becomes ExprName(Id("x")).
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5805 extends Strategy { 
    public static final lifted5805 instance = new lifted5805();
    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term)
    {
        final ITermFactory termFactory = context.getFactory();
        term = termFactory.makeAppl(Main._consExprName_1, termFactory.makeAppl(Main._consId_1, term));
        return term;
    }

}
