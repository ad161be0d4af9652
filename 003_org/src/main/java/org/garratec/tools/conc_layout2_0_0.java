/*
 * Drops an empty optional layout from the front of a pair. When the left element is appl(prod([],
 * cf(opt(layout)), no-attrs), []), the right element is returned as is. Any other input fails with
 * null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class conc_layout2_0_0 extends Strategy 
{ 
	 public static conc_layout2_0_0 instance = new conc_layout2_0_0(); 

	/**
	 * A success returns without touching the context; only a failure pushes and pops the name.
	 */
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		matching:
		{
		IStrategoTerm left;
		IStrategoTerm leftProd;
		IStrategoTerm leftLhs;
		IStrategoTerm leftResult;
		IStrategoTerm leftOpt;
		IStrategoTerm leftOptSort;
		IStrategoTerm leftAttrs;
		IStrategoTerm leftArgs;
		if (term.getTermType() != 7 || term.getSubtermCount() != 2) break matching;
		left = term.getSubterm(0);
		if (left.getTermType() != 1 || Main._consappl_2 != ((IStrategoAppl)left).getConstructor()) break matching;
		leftProd = left.getSubterm(0);
		if (leftProd.getTermType() != 1 || Main._consprod_3 != ((IStrategoAppl)leftProd).getConstructor()) break matching;
		leftLhs = leftProd.getSubterm(0);
		// The production's left-hand side must be the empty list, so it derives nothing.
		if (leftLhs.getTermType() != 2 || !((IStrategoList)leftLhs).isEmpty()) break matching;
		leftResult = leftProd.getSubterm(1);
		if (leftResult.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)leftResult).getConstructor()) break matching;
		leftOpt = leftResult.getSubterm(0);
		if (leftOpt.getTermType() != 1 || Main._consopt_1 != ((IStrategoAppl)leftOpt).getConstructor()) break matching;
		leftOptSort = leftOpt.getSubterm(0);
		if (leftOptSort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)leftOptSort).getConstructor()) break matching;
		leftAttrs = leftProd.getSubterm(2);
		if (leftAttrs.getTermType() != 1 || Main._consno_attrs_0 != ((IStrategoAppl)leftAttrs).getConstructor()) break matching;
		leftArgs = left.getSubterm(1);
		// The argument list must be empty as well: (appl(P,[]), r) yields r, while (appl(P,[x]),
		// r) fails.
		if (leftArgs.getTermType() != 2 || !((IStrategoList)leftArgs).isEmpty()) break matching;
		// The right element is not inspected at all.
		term = term.getSubterm(1);
		return term;
		}
		context.push("conc_layout2_0_0"); 
		context.popOnFailure(); 
		return null; 
	} 

}
