/*
 * Reads the result sort of a prod term, its second subterm, and rebuilds it as a fresh sort or
 * parameterized-sort term with the same children. Six shapes are tried in order: a bare sort, a
 * sort inside cf, a sort inside lex, then the same three for a two-child parameterized sort. The
 * cf and lex wrappers are dropped, so every success is an unwrapped term. Each failed try restores
 * the input, and an input that is not a prod, or whose sort fits no shape, yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6080 extends Strategy 
{ 
   public static final lifted6080 instance = new lifted6080();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		ITermFactory termFactory = context.getFactory();
		IStrategoTerm  wrappedSortName;
		IStrategoTerm  sortName;
		IStrategoTerm  paramSortName = null;
		IStrategoTerm  paramSortArgs = null;
		IStrategoTerm  wrappedParamSortName = null;
		IStrategoTerm  wrappedParamSortArgs = null;
		IStrategoTerm  input = term;
		// cons is taken once from the original input, so overwriting term inside a branch does not
		// change the later checks.
		IStrategoConstructor cons = term.getTermType() == IStrategoTerm.APPL ? ((IStrategoAppl)term).getConstructor() : null;
		if (cons == Main._consprod_3)
		{
			if ((term = term.getSubterm(1)).getTermType() == IStrategoTerm.APPL && Main._conssort_1 == ((IStrategoAppl)term).getConstructor())
			{
				sortName = term.getSubterm(0);
				term = termFactory.makeAppl(Main._conssort_1,sortName);
				return term;
			}
			// Restores the prod, because the condition above already replaced term with its second
			// subterm.
			term = input;
		}
		if (cons == Main._consprod_3)
		{
			if ((term = term.getSubterm(1)).getTermType() == IStrategoTerm.APPL && Main._conscf_1 == ((IStrategoAppl)term).getConstructor())
			{
				if ((term = term.getSubterm(0)).getTermType() == IStrategoTerm.APPL && Main._conssort_1 == ((IStrategoAppl)term).getConstructor())
				{
					wrappedSortName = term.getSubterm(0);
					// Example: prod(a, cf(sort(N)), c) yields sort(N), the same result as prod(a,
					// sort(N), c).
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
			term = input;
		}
		if (cons == Main._consprod_3)
		{
			// Parameterized sorts keep both children, the name and the arguments, in the rebuilt
			// term.
			if ((term = term.getSubterm(1)).getTermType() == IStrategoTerm.APPL && Main._consparameterized_sort_2 == ((IStrategoAppl)term).getConstructor())
			{
				paramSortName = term.getSubterm(0);
				paramSortArgs = term.getSubterm(1);
				term = termFactory.makeAppl(Main._consparameterized_sort_2,paramSortName,paramSortArgs);
				return term;
			}
			term = input;
		}
		if (cons == Main._consprod_3)
		{
			if ((term = term.getSubterm(1)).getTermType() == IStrategoTerm.APPL && Main._conscf_1 == ((IStrategoAppl)term).getConstructor())
			{
				if ((term = term.getSubterm(0)).getTermType() == IStrategoTerm.APPL && Main._consparameterized_sort_2 == ((IStrategoAppl)term).getConstructor())
				{
					wrappedParamSortName = term.getSubterm(0);
					wrappedParamSortArgs = term.getSubterm(1);
					term = termFactory.makeAppl(Main._consparameterized_sort_2,wrappedParamSortName,wrappedParamSortArgs);
					return term;
				}
			}
			term = input;
		}
		// This last try needs no restore, since the method returns null right after it.
		if (cons == Main._consprod_3)
		{
			if ((term = term.getSubterm(1)).getTermType() == IStrategoTerm.APPL && Main._conslex_1 == ((IStrategoAppl)term).getConstructor())
			{
				if ((term = term.getSubterm(0)).getTermType() == IStrategoTerm.APPL && Main._consparameterized_sort_2 == ((IStrategoAppl)term).getConstructor())
				{
					wrappedParamSortName = term.getSubterm(0);
					wrappedParamSortArgs = term.getSubterm(1);
					term = termFactory.makeAppl(Main._consparameterized_sort_2,wrappedParamSortName,wrappedParamSortArgs);
					return term;
				}
			}
		}
		return null;
    }
}
