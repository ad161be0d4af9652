/*
 * Replaces a term built with the constructor Main._consPublic_0 by the constant
 * strj.constProtected0, and fails with null for every other term.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5812 extends Strategy {
    public static final lifted5812 instance = new lifted5812();

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term)
    {
        // The constructor is compared by identity with ==, so only terms that share Main's
        // constructor object match.
        if (term.getTermType() == IStrategoTerm.APPL && Main._consPublic_0 == ((IStrategoAppl) term).getConstructor()) {
            term = strj.constProtected0;
            return term;
        }
        return null;
    }
}
