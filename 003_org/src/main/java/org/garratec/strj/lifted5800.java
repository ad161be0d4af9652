/*
 * Passes the current term through unchanged when it is an application of the constructor
 * Main._consOffset_1. Lists, strings and other constructors return null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5800 extends Strategy { 
    public static final lifted5800 instance = new lifted5800();
    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
        // Only the constructor is tested, by identity, and its arguments are not inspected.
        if (term.getTermType() == IStrategoTerm.APPL
                && Main._consOffset_1 == ((IStrategoAppl) term).getConstructor()) {
            return term;
        }
        return null;
    }

}
