/*
 * Ignores its input term and requires l_1011 to hold an ExprName whose first argument is an Id
 * term, and m_1011 to be bound. It converts m_1011's value with try_1_0 around real_to_string_0_0
 * and wraps the result as Lit(Float(result)). That literal is bound to n_1011, or checked against
 * n_1011's value, and then returned. Any unbound reference, wrong shape or mismatch yields null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.real_to_string_0_0;
import org.garratec.stratego_lib.try_1_0;

/**
 * <pre>ExprName(Id(_)) ; !Lit(Float(&lt;try(real-to-string)&gt;VALUE))</pre>
 */
@SuppressWarnings("all")
final class lifted5804 extends Strategy { 
    TermReference l_1011;
    TermReference m_1011;
    TermReference n_1011;

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term)
    {
        final ITermFactory termFactory = context.getFactory();
        if (l_1011.value != null) {
            term = l_1011.value;
            if (term.getTermType() == IStrategoTerm.APPL && Main._consExprName_1 == ((IStrategoAppl) term).getConstructor()) {
                IStrategoTerm id = term.getSubterm(0);
                if (id.getTermType() == IStrategoTerm.APPL && Main._consId_1 == ((IStrategoAppl) id).getConstructor()
                        && m_1011.value != null) {
                    // Under Stratego's try, a failing real_to_string_0_0 leaves m_1011's value
                    // unchanged instead of failing. A non-real value is then wrapped as it is.
                    term = try_1_0.instance.invoke(context, m_1011.value, real_to_string_0_0.instance);
                    if (term != null) {
                        // The Float application takes the converted term directly as its only
                        // argument.
                        term = termFactory.makeAppl(Main._consLit_1, termFactory.makeAppl(Main._consFloat_1, term));
                        // An unbound n_1011 takes the literal. A bound one must be identical or
                        // match it, or the call fails.
                        if (n_1011.value == null) {
                            n_1011.value = term;
                        } else if (n_1011.value != term && !n_1011.value.match(term)) {
                            return null;
                        }
                        return term;
                    }
                }
            }
        }
        return null;
    }

}
