/*
 * Ignores its input term. It requires o_1011 to hold an ExprName whose first argument is an Id
 * term, and p_1011 to be bound. It converts p_1011's value with java_mk_int_const_0_0 and binds
 * the result to q_1011, or checks it against the existing binding, and returns it. Otherwise it
 * returns null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

/**
 * <pre>ExprName(Id(_)) ; &lt;java-mk-int-const&gt;VALUE</pre>
 */
@SuppressWarnings("all")
final class lifted5803 extends Strategy { 
    TermReference o_1011;
    TermReference p_1011;
    TermReference q_1011;

    @Override
    public IStrategoTerm invoke(final Context context, IStrategoTerm term)
    {
        if (o_1011.value != null) {
            term = o_1011.value;
            // Only constructors are checked, of the ExprName term and then of its first subterm,
            // and the identifier inside Id is not compared.
            if (term.getTermType() == IStrategoTerm.APPL && Main._consExprName_1 == ((IStrategoAppl) term).getConstructor()) {
                IStrategoTerm id = term.getSubterm(0);
                if (id.getTermType() == IStrategoTerm.APPL && Main._consId_1 == ((IStrategoAppl) id).getConstructor()
                        && p_1011.value != null) {
                    term = java_mk_int_const_0_0.instance.invoke(context, p_1011.value);
                    if (term != null) {
                        // A bound q_1011 must be the same object or match the new constant.
                        // Otherwise the strategy fails even though the conversion succeeded.
                        if (q_1011.value == null) {
                            q_1011.value = term;
                        } else if (q_1011.value != term && !q_1011.value.match(term)) {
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
