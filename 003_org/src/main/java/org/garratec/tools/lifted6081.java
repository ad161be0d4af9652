/*
 * Takes the second subterm of a prod term and, when that subterm is a sort that is bare or wrapped
 * in cf or lex, returns a new sort term with the same name. The three shapes are tried in that
 * order, and the input is restored between tries. Parameterized sorts, which lifted6080 accepts,
 * fail here, as does any input that is not a prod.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6081 extends Strategy 
{ 
   public static final lifted6081 instance = new lifted6081();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		ITermFactory termFactory = context.getFactory();
		IStrategoTerm  wrappedSortName = null;
		IStrategoTerm  sortName;
		IStrategoTerm  input = term;
		// cons is read once from the original input, so the later checks are not affected when a
		// branch overwrites term.
		IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
		if (cons == Main._consprod_3)
		{
			if ((term = term.getSubterm(1)).getTermType() == IStrategoTerm.APPL && Main._conssort_1 == ((IStrategoAppl)term).getConstructor())
			{
				sortName = term.getSubterm(0);
				term = termFactory.makeAppl(Main._conssort_1,sortName);
				return term;
			}
			term = input;
		}
		if (cons == Main._consprod_3)
		{
			if ((term = term.getSubterm(1)).getTermType() == IStrategoTerm.APPL && Main._conscf_1 == ((IStrategoAppl)term).getConstructor())
			{
				if ((term = term.getSubterm(0)).getTermType() == IStrategoTerm.APPL && Main._conssort_1 == ((IStrategoAppl)term).getConstructor())
				{
					wrappedSortName = term.getSubterm(0);
					// Example: prod(a, cf(sort(N)), c) gives sort(N), whereas prod(a, cf(lex(X)),
					// c) fails here and then in the lex case, so it returns null.
					term = termFactory.makeAppl(Main._conssort_1,wrappedSortName);
					return term;
				}
			}
			term = input;
		}
		if (cons == Main._consprod_3)
		{
			if ((term = term.getSubterm(1)).getTermType() == IStrategoTerm.APPL && Main._conslex_1 == ((IStrategoAppl)term).getConstructor())
			{
				if ((term = term.getSubterm(0)).getTermType() == IStrategoTerm.APPL && Main._conssort_1 == ((IStrategoAppl)term).getConstructor())
				{
					sortName = term.getSubterm(0);
					term = termFactory.makeAppl(Main._conssort_1,sortName);
					return term;
				}
			}
		}
		return null;
    }
}
