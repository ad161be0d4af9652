/*
 * Walks a pair (i, list) and succeeds only while each list element equals the previous value plus
 * stratego_lib.increment. It returns the last element, or i itself when the list is empty. The sum
 * is built with SSL_addi, or with SSL_addr if that fails, and is then matched against the head
 * before recursing on (head, tail). A non-pair input, a second component that is not a list, or
 * any mismatch returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;

final class AddAndMatchRecurse extends Strategy
{
    public static final AddAndMatchRecurse instance = new AddAndMatchRecurse();

    @Override
    public IStrategoTerm invoke(Context context, IStrategoTerm term)
    {
	ITermFactory termFactory = context.getFactory();
            IStrategoTerm originalTerm;
            IStrategoTerm sum;
            IStrategoTerm x;
            IStrategoTerm xs;
            IStrategoTerm i;
            IStrategoTerm listTail;
            IStrategoTerm tupResult;   
            IStrategoTerm addArgs;
            originalTerm = term;

            i = x = xs = listTail = null;

            // Base case: for (i, []) the answer is i. With d as the increment, (i, [i+d, i+2d])
            // reaches this point after two recursive steps and returns i+2d.
            if(term.getTermType() == IStrategoTerm.TUPLE && 
                term.getSubtermCount() == 2 )
            {
                i = term.getSubterm(0);
                x = term.getSubterm(1);

                if(x.getTermType() == IStrategoTerm.LIST 
                    && ((IStrategoList)x).isEmpty())
                {
                    term = i;
                    return term;
                }
            }
            // The first match may have read subterms before failing, so matching restarts from the
            // untouched input.
            term = originalTerm;

            i = x = xs = listTail = null;

            if(term.getTermType() == IStrategoTerm.TUPLE && 
                term.getSubtermCount() == 2 )
            {
                i = term.getSubterm(0);
                x = term.getSubterm(1);

                // The empty list was already handled above, so here only a second component that
                // is not a list makes the call fail.
                if(x.getTermType() != IStrategoTerm.LIST 
                    || ((IStrategoList)x).isEmpty())
                {
                    return null;
                }

                xs = ((IStrategoList)x).head();
                listTail = ((IStrategoList)x).tail();

                tupResult = i;
                term = stratego_lib.increment;
                addArgs = termFactory.makeTuple(tupResult, term);

                // Integer addition is tried first and SSL_addr is the fallback. If both fail, the
                // whole strategy fails.
                sum = context.invokePrimitive("SSL_addi", addArgs, Term.NO_STRATEGIES, new IStrategoTerm[]{ tupResult, term });
                if(sum == null)
                {
                    sum = context.invokePrimitive("SSL_addr", addArgs, Term.NO_STRATEGIES, new IStrategoTerm[]{ tupResult, term });
                    if(sum == null)
                    {
			    return null;
		    }
                }

                // Reference equality short-cuts the structural match. On success the head becomes
                // the new running value and only the tail remains to be checked.
                if(sum == xs || xs.match(sum))
                {
                    term = termFactory.makeTuple(xs, listTail);
                    term = this.invoke(context, term);

                    if(term != null)
                    {
                        return term;
                    }
                }
            }

    return null;
    }
}
