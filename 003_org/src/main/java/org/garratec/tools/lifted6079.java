/*
 * Pulls a sort out of a symbol term, using the sort, lex and cf constructors from Main. A sort
 * term comes back as is, lex(sort(S)) gives sort(S), and cf(sort(lex(X))) gives X. All other
 * inputs return null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6079 extends Strategy 
{ 
   public static final lifted6079 instance = new lifted6079();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		IStrategoTerm  input = term;
		// The constructor is read once from the original input, and each case below tests that
		// saved value.
		IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
		if (cons == Main._conssort_1)
		{
			return term;
		}
		if (cons == Main._conslex_1)
		{
			IStrategoTerm  sortArg = null;
			sortArg = term.getSubterm(0);
			if (sortArg.getTermType() == IStrategoTerm.APPL && Main._conssort_1 == ((IStrategoAppl)sortArg).getConstructor())
			{
				if (term.getTermType() == IStrategoTerm.APPL && Main._conslex_1 == ((IStrategoAppl)term).getConstructor())
				{
					term = term.getSubterm(0);
				}
				else return null;
				return term;
			}
			// When the inner subterm of a lex term is not a sort, control falls through here, and
			// because cons is not cf the result is null.
			term = input;
		}
		if (cons == Main._conscf_1)
		{
			IStrategoTerm  sortArg = null;
			IStrategoTerm  sortName = null;
			if ((sortArg = term.getSubterm(0)).getTermType() == IStrategoTerm.APPL && Main._conssort_1 == ((IStrategoAppl)sortArg).getConstructor())
			{
				sortName = sortArg.getSubterm(0);
				// cf(sort(lex(X))) yields X, whereas cf(sort(Y)) with Y not a lex term fails at
				// once.
				if (sortName.getTermType() == IStrategoTerm.APPL && Main._conslex_1 == ((IStrategoAppl)sortName).getConstructor())
				{
					term = sortName.getSubterm(0);
					return term;
				}
				else return null;
			}
		}
		return null;
    }
}
