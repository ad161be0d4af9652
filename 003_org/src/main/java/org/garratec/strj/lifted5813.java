/*
 * Runs unescape_chars_0_0 on the current term and then un_double_quote_chars_0_0 on its output. It
 * returns the final term, or null as soon as either step fails.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.un_double_quote_chars_0_0;
import org.garratec.stratego_lib.unescape_chars_0_0;

@SuppressWarnings("all")
final class lifted5813 extends Strategy {
    public static final lifted5813 instance = new lifted5813();

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term)
    {
        // The second step sees only the first step's output, never the original input, so swapping
        // the two calls would change the result.
        term = unescape_chars_0_0.instance.invoke(context, term);
        if (term != null) {
            term = un_double_quote_chars_0_0.instance.invoke(context, term);
            if (term != null) {
                return term;
            }
        }
        return null;
    }
}
