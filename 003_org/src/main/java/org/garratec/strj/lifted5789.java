/*
 * Acts as a test: the current term passes through unchanged only if it is a string term whose
 * value equals the empty string, and any other term makes it return null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5789 extends Strategy {
    public static final lifted5789 instance = new lifted5789();

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
        // The literal is the receiver of equals, so a null string value compares false instead of
        // throwing.
        if (term.getTermType() == IStrategoTerm.STRING && "".equals(((IStrategoString) term).stringValue())) {
            return term;
        }
        return null;
    }
}
