/*
 * Tries $Is$Local$Op$Decl_0_0 on the current term. If that returns null, it tries
 * $Java$Copy$Constructor_0_0 on the same input, and it returns the first non-null result or null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5797 extends Strategy {
    public static final lifted5797 instance = new lifted5797();

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term)
    {
        // The input is kept because term holds null after the first strategy fails, and the second
        // strategy needs the original.
        IStrategoTerm original = term;
        term = $Is$Local$Op$Decl_0_0.instance.invoke(context, term);
        if (term == null) {
            term = $Java$Copy$Constructor_0_0.instance.invoke(context, original);
            if (term == null) {
                return null;
            }
        }
        return term;
    }
}
