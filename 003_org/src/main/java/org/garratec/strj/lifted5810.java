/*
 * Acts as a test: the current term is returned unchanged only if it is a string term whose value
 * is exactly "Nil", and anything else returns null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5810 extends Strategy {
    public static final lifted5810 instance = new lifted5810();

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
        // The type check guards the cast, so non-string terms return null without throwing.
        if (term.getTermType() == IStrategoTerm.STRING && "Nil".equals(((IStrategoString) term).stringValue())) {
            return term;
        }
        return null;
    }
}
