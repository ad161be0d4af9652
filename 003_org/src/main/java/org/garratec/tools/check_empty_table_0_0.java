/*
 * Checks whether the input is a one-element list whose only entry is arg-gtr-prio of two
 * productions, each of the form prod([cf(layout), cf(layout)], cf(layout), _), at argument index
 * 1. On a match it logs an error and calls xtc-exit. Any other shape succeeds and returns the
 * input unchanged. Null is returned only when the log or exit call itself fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.log_0_2;
import org.garratec.stratego_xtc.xtc_exit_0_0;

public class check_empty_table_0_0 extends Strategy 
{ 
	 /**
	  * Shared instance; the class has no other fields, so invoke keeps its data in locals and the
	  * context.
	  */
	 public static check_empty_table_0_0 instance = new check_empty_table_0_0(); 

	/**
	 * Pushes its name on the context and pairs it with exactly one popOnSuccess or popOnFailure on
	 * every return path.
	 */
	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		context.push("check_empty_table_0_0"); 
		IStrategoTerm stratego_term_backup_0;


		// Kept so the no-match path can return the original term, since term is reassigned once
		// the match succeeds.
		stratego_term_backup_0 = term; 
		// A table holding only the layout priority counts as empty: log an error and exit.
		matching:
		{
		IStrategoTerm priority;
		IStrategoTerm firstProd;
		IStrategoTerm firstArgs;
		IStrategoTerm firstArg1;
		IStrategoTerm firstArg1Sort;
		IStrategoTerm firstArgsRest;
		IStrategoTerm firstArg2;
		IStrategoTerm firstArg2Sort;
		IStrategoTerm firstArgsEnd;
		IStrategoTerm firstResult;
		IStrategoTerm firstResultSort;
		IStrategoTerm argIndex;
		IStrategoTerm secondProd;
		IStrategoTerm secondArgs;
		IStrategoTerm secondArg1;
		IStrategoTerm secondArg1Sort;
		IStrategoTerm secondArgsRest;
		IStrategoTerm secondArg2;
		IStrategoTerm secondArg2Sort;
		IStrategoTerm secondArgsEnd;
		IStrategoTerm secondResult;
		IStrategoTerm secondResultSort;
		IStrategoTerm tableRest;
		// Type codes follow the Spoofax term types: 1 is an application, 2 a list and 3 an
		// integer. The input must be a non-empty list, and any other input skips to the unchanged
		// return.
		if (term.getTermType() != 2 || ((IStrategoList)term).isEmpty()) break matching;
		priority = ((IStrategoList)term).head();
		// The head must be arg-gtr-prio; its subterms 0, 1 and 2 are checked in order as first
		// production, argument index and second production.
		if (priority.getTermType() != 1 || Main._consarg_gtr_prio_3 != ((IStrategoAppl)priority).getConstructor()) break matching;
		firstProd = priority.getSubterm(0);
		if (firstProd.getTermType() != 1 || Main._consprod_3 != ((IStrategoAppl)firstProd).getConstructor()) break matching;
		firstArgs = firstProd.getSubterm(0);
		// Each production's argument list must have exactly two elements, both cf(layout): the
		// head and the second cell are checked, then the remainder must be an empty list.
		if (firstArgs.getTermType() != 2 || ((IStrategoList)firstArgs).isEmpty()) break matching;
		firstArg1 = ((IStrategoList)firstArgs).head();
		if (firstArg1.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)firstArg1).getConstructor()) break matching;
		firstArg1Sort = firstArg1.getSubterm(0);
		if (firstArg1Sort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)firstArg1Sort).getConstructor()) break matching;
		firstArgsRest = ((IStrategoList)firstArgs).tail();
		if (firstArgsRest.getTermType() != 2 || ((IStrategoList)firstArgsRest).isEmpty()) break matching;
		firstArg2 = ((IStrategoList)firstArgsRest).head();
		if (firstArg2.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)firstArg2).getConstructor()) break matching;
		firstArg2Sort = firstArg2.getSubterm(0);
		if (firstArg2Sort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)firstArg2Sort).getConstructor()) break matching;
		firstArgsEnd = ((IStrategoList)firstArgsRest).tail();
		if (firstArgsEnd.getTermType() != 2 || !((IStrategoList)firstArgsEnd).isEmpty()) break matching;
		// Only subterms 0 and 1 of each prod are inspected, so its attributes may be anything.
		firstResult = firstProd.getSubterm(1);
		if (firstResult.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)firstResult).getConstructor()) break matching;
		firstResultSort = firstResult.getSubterm(0);
		if (firstResultSort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)firstResultSort).getConstructor()) break matching;
		argIndex = priority.getSubterm(1);
		// The index must be the integer 1, so a priority on any other argument position is not
		// treated as empty.
		if (argIndex.getTermType() != 3 || 1 != ((IStrategoInt)argIndex).intValue()) break matching;
		secondProd = priority.getSubterm(2);
		if (secondProd.getTermType() != 1 || Main._consprod_3 != ((IStrategoAppl)secondProd).getConstructor()) break matching;
		secondArgs = secondProd.getSubterm(0);
		if (secondArgs.getTermType() != 2 || ((IStrategoList)secondArgs).isEmpty()) break matching;
		secondArg1 = ((IStrategoList)secondArgs).head();
		if (secondArg1.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)secondArg1).getConstructor()) break matching;
		secondArg1Sort = secondArg1.getSubterm(0);
		if (secondArg1Sort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)secondArg1Sort).getConstructor()) break matching;
		secondArgsRest = ((IStrategoList)secondArgs).tail();
		if (secondArgsRest.getTermType() != 2 || ((IStrategoList)secondArgsRest).isEmpty()) break matching;
		secondArg2 = ((IStrategoList)secondArgsRest).head();
		if (secondArg2.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)secondArg2).getConstructor()) break matching;
		secondArg2Sort = secondArg2.getSubterm(0);
		if (secondArg2Sort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)secondArg2Sort).getConstructor()) break matching;
		secondArgsEnd = ((IStrategoList)secondArgsRest).tail();
		if (secondArgsEnd.getTermType() != 2 || !((IStrategoList)secondArgsEnd).isEmpty()) break matching;
		secondResult = secondProd.getSubterm(1);
		if (secondResult.getTermType() != 1 || Main._conscf_1 != ((IStrategoAppl)secondResult).getConstructor()) break matching;
		secondResultSort = secondResult.getSubterm(0);
		if (secondResultSort.getTermType() != 1 || Main._conslayout_0 != ((IStrategoAppl)secondResultSort).getConstructor()) break matching;
		tableRest = ((IStrategoList)term).tail();
		// The priority must be the list's only element; for [arg-gtr-prio(...), p2] the table has
		// other content and the input is returned unchanged.
		if (tableRest.getTermType() != 2 || !((IStrategoList)tableRest).isEmpty()) break matching;
		// The whole matched list is passed as the current term, together with two constants; the
		// result replaces term.
		term = log_0_2.instance.invoke(context, term, tools.constError5, tools.const2226);
		if (term != null) {
			// Exit is reached only after logging succeeds. If either call yields null, control
			// falls through to popOnFailure and the method returns null.
			term = xtc_exit_0_0.instance.invoke(context, tools.const2217);
			if (term != null) {
				context.popOnSuccess();
				return term;
			}
		}
		context.popOnFailure();
		return null;
		}
		term = stratego_term_backup_0;
		context.popOnSuccess(); 
		return term; 
	} 

}
