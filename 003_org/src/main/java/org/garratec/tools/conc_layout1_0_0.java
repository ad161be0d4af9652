/*
 * Joins two adjacent optional-layout nodes into one. The input must be a pair whose elements each
 * apply prod([cf(layout)], cf(opt(layout)), no-attrs) to a single argument. The result applies
 * constprod7 to one child, which applies constprod14 to the left and right arguments in that
 * order. Any other shape fails with null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class conc_layout1_0_0 extends Strategy 
{ 
	 public static conc_layout1_0_0 instance = new conc_layout1_0_0(); 

	/**
	 * Pushes the context name only on the failure path and pops it at once, so a match leaves the
	 * context stack untouched.
	 */
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		ITermFactory termFactory = context.getFactory(); 
		matching:
		{
		IStrategoTerm left;
		IStrategoTerm leftLayout;
		IStrategoTerm leftProd;
		IStrategoTerm leftLhs;
		IStrategoTerm leftLhsHead;
		IStrategoTerm leftLhsSort;
		IStrategoTerm leftLhsTail;
		IStrategoTerm leftResult;
		IStrategoTerm leftOpt;
		IStrategoTerm leftOptSort;
		IStrategoTerm leftAttrs;
		IStrategoTerm leftArgs;
		IStrategoTerm leftArgsTail;
		IStrategoTerm right;
		IStrategoTerm rightLayout;
		IStrategoTerm rightProd;
		IStrategoTerm rightLhs;
		IStrategoTerm rightLhsHead;
		IStrategoTerm rightLhsSort;
		IStrategoTerm rightLhsTail;
		IStrategoTerm rightResult;
		IStrategoTerm rightOpt;
		IStrategoTerm rightOptSort;
		IStrategoTerm rightAttrs;
		IStrategoTerm rightArgs;
		IStrategoTerm rightArgsTail;
		// Type 7 is a Spoofax tuple. Exactly two elements are required, so triples and singletons
		// fail.
		if (term.getTermType() != 7 || term.getSubtermCount() != 2) break matching;
		left = term.getSubterm(0);
		if (left.getTermType() != 1 || Main._consappl_2 != ((IStrategoAppl)left).getConstructor()) break matching;
		// Subterm 0 of appl is the production and subterm 1 is its argument list.
		leftProd = left.getSubterm(0);
		if (leftProd.getTermType() != 1 || Main._consprod_3 != ((IStrategoAppl)leftProd).getConstructor()) break matching;
		leftLhs = leftProd.getSubterm(0);
		// The production's left-hand side must be exactly one symbol, cf(layout): the list is
		// non-empty, its head is checked and its tail must be empty.
		if (leftLhs.getTermType() != 2 || ((IStrategoList)leftLhs).isEmpty()) break matching;
		leftLhsHead = ((IStrategoList)leftLhs).head();
		if (leftLhsHead.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)leftLhsHead).getConstructor()) break matching;
		leftLhsSort = leftLhsHead.getSubterm(0);
		if (leftLhsSort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)leftLhsSort).getConstructor()) break matching;
		leftLhsTail = ((IStrategoList)leftLhs).tail();
		if (leftLhsTail.getTermType() != 2 || !((IStrategoList)leftLhsTail).isEmpty()) break matching;
		leftResult = leftProd.getSubterm(1);
		if (leftResult.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)leftResult).getConstructor()) break matching;
		// The result sort must be cf(opt(layout)), an optional layout, rather than plain
		// cf(layout).
		leftOpt = leftResult.getSubterm(0);
		if (leftOpt.getTermType() != 1 || Main._consopt_1 != ((IStrategoAppl)leftOpt).getConstructor()) break matching;
		leftOptSort = leftOpt.getSubterm(0);
		if (leftOptSort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)leftOptSort).getConstructor()) break matching;
		leftAttrs = leftProd.getSubterm(2);
		// Attributes must be no-attrs, so a production that carries any attribute is rejected.
		if (leftAttrs.getTermType() != 1 || Main._consno_attrs_0 != ((IStrategoAppl)leftAttrs).getConstructor()) break matching;
		leftArgs = left.getSubterm(1);
		if (leftArgs.getTermType() != 2 || ((IStrategoList)leftArgs).isEmpty()) break matching;
		// The single argument is captured without any check, so any term is accepted as the layout
		// content.
		leftLayout = ((IStrategoList)leftArgs).head();
		leftArgsTail = ((IStrategoList)leftArgs).tail();
		if (leftArgsTail.getTermType() != 2 || !((IStrategoList)leftArgsTail).isEmpty()) break matching;
		// The right element is checked with exactly the same pattern as the left.
		right = term.getSubterm(1);
		if (right.getTermType() != 1 || Main._consappl_2 != ((IStrategoAppl)right).getConstructor()) break matching;
		rightProd = right.getSubterm(0);
		if (rightProd.getTermType() != 1 || Main._consprod_3 != ((IStrategoAppl)rightProd).getConstructor()) break matching;
		rightLhs = rightProd.getSubterm(0);
		if (rightLhs.getTermType() != 2 || ((IStrategoList)rightLhs).isEmpty()) break matching;
		rightLhsHead = ((IStrategoList)rightLhs).head();
		if (rightLhsHead.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)rightLhsHead).getConstructor()) break matching;
		rightLhsSort = rightLhsHead.getSubterm(0);
		if (rightLhsSort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)rightLhsSort).getConstructor()) break matching;
		rightLhsTail = ((IStrategoList)rightLhs).tail();
		if (rightLhsTail.getTermType() != 2 || !((IStrategoList)rightLhsTail).isEmpty()) break matching;
		rightResult = rightProd.getSubterm(1);
		if (rightResult.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)rightResult).getConstructor()) break matching;
		rightOpt = rightResult.getSubterm(0);
		if (rightOpt.getTermType() != 1 || Main._consopt_1 != ((IStrategoAppl)rightOpt).getConstructor()) break matching;
		rightOptSort = rightOpt.getSubterm(0);
		if (rightOptSort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)rightOptSort).getConstructor()) break matching;
		rightAttrs = rightProd.getSubterm(2);
		if (rightAttrs.getTermType() != 1 || Main._consno_attrs_0 != ((IStrategoAppl)rightAttrs).getConstructor()) break matching;
		rightArgs = right.getSubterm(1);
		if (rightArgs.getTermType() != 2 || ((IStrategoList)rightArgs).isEmpty()) break matching;
		rightLayout = ((IStrategoList)rightArgs).head();
		rightArgsTail = ((IStrategoList)rightArgs).tail();
		if (rightArgsTail.getTermType() != 2 || !((IStrategoList)rightArgsTail).isEmpty()) break matching;
		// Example: (appl(P,[a]), appl(P,[b])), with P the matched production, gives
		// appl(constprod7, [appl(constprod14, [a, b])]). The left argument stays before the right.
		term = termFactory.makeAppl(Main._consappl_2, tools.constprod7,termFactory.makeListCons(termFactory.makeAppl(Main._consappl_2, tools.constprod14,termFactory.makeListCons(leftLayout,termFactory.makeListCons(rightLayout,(IStrategoList)tools.constNil11))),(IStrategoList)tools.constNil11));
		return term;
		}
		// The name is pushed only here, so that popOnFailure has a matching entry to pop.
		context.push("conc_layout1_0_0"); 
		context.popOnFailure(); 
		return null; 
	} 

}
