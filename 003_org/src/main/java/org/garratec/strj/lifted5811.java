/*
 * Succeeds, returning the term itself, only for an empty list. A non-empty list or any non-list
 * term returns null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5811 extends Strategy {
    public static final lifted5811 instance = new lifted5811();

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
        // isEmpty is evaluated only after the type check, so the cast cannot fail.
        if (term.getTermType() == IStrategoTerm.LIST && ((IStrategoList) term).isEmpty()) {
            return term;
        }
        return null;
    }
}
