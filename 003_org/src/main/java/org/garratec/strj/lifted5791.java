/*
 * Acts as a test: the current term passes through unchanged only if it is a string term holding
 * exactly "Cons", and anything else, including other strings, returns null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5791 extends Strategy {
    public static final lifted5791 instance = new lifted5791();

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
        // The type check runs before the cast, so non-string terms fail here without a
        // ClassCastException.
        if (term.getTermType() == IStrategoTerm.STRING && "Cons".equals(((IStrategoString) term).stringValue())) {
            return term;
        }
        return null;
    }
}
