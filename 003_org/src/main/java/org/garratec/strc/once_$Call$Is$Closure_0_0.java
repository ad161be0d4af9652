/*
 * Runs the CallIsClosure rule for a call term CallT(SVar(name), strategies, terms). It binds the
 * name, the name's annotations and both argument lists, then builds a lookup key from the name
 * alone. It uses the key to find the rule entry, lets split_fetch apply a lifted strategy that
 * shares all six references to the entry's rule list, and writes the concatenated list back into
 * the table. It returns the term the lifted strategy left in var_result_0 and fails on any
 * mismatch or unbound result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.dr_lookup_rule_pointer_0_2;
import org.garratec.stratego_lib.hashtable_put_0_2;
import org.garratec.stratego_lib.split_fetch_1_0;

public class once_$Call$Is$Closure_0_0 extends Strategy 
{ 
	public static once_$Call$Is$Closure_0_0 instance = new once_$Call$Is$Closure_0_0(); 

	@Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		ITermFactory factory = context.getFactory();
		context.push("once_CallIsClosure_0_0");
		
		IStrategoTerm var_ruleList_0 = null; 
		TermReference var_name_0 = new TermReference(); 
		TermReference var_annos_0 = new TermReference(); 
		TermReference var_strategy_0 = new TermReference(); 
		TermReference var_term_0 = new TermReference(); 
		TermReference var_call_0 = new TermReference(); 
		TermReference var_result_0 = new TermReference(); 
		IStrategoTerm var_canonicalName_0 = null; 
		IStrategoTerm var_canonicalTable_0 = null; 
		IStrategoTerm var_canonicalCall_0 = null; 
		IStrategoTerm var_ruleName_0 = null; 
		IStrategoTerm var_current_0 = null; 
		IStrategoTerm var_current_1 = null; 
	
		// var_call_0 is new, so this binds the whole input term.
		if (var_call_0.value == null) 
			var_call_0.value = term; 
		else if (var_call_0.value != term && !var_call_0.value.match(term)) 
			{ context.popOnFailure(); return null; } 
		// Only a CallT application whose first child is an SVar application is accepted; anything
		// else fails before a lookup.
		if (term.getTermType() != IStrategoTerm.APPL
			|| Main._consCallT_3 != ((IStrategoAppl)term).getConstructor()) 
			{ context.popOnFailure(); return null; } 
		IStrategoTerm arg_svar = term.getSubterm(0); 
		if (arg_svar.getTermType() != IStrategoTerm.APPL
			|| Main._consSVar_1 != ((IStrategoAppl)arg_svar).getConstructor()) 
			{ context.popOnFailure(); return null; } 
		IStrategoTerm arg_name = arg_svar.getSubterm(0); 
		// name is bound to the SVar child itself, annotations included.
		if (var_name_0.value == null) 
			var_name_0.value = arg_name; 
		else if (var_name_0.value != arg_name && !var_name_0.value.match(arg_name)) 
			{ context.popOnFailure(); return null; } 
		// The name's annotations are captured separately because the key built below replaces
		// them.
		IStrategoList annos = arg_name.getAnnotations(); 
		if (var_annos_0.value == null) 
			var_annos_0.value = annos; 
		else if (var_annos_0.value != annos && !var_annos_0.value.match(annos)) 
			{ context.popOnFailure(); return null; } 
		// The strategy and term argument lists are bound for the lifted strategy; they take no
		// part in the key.
		if (var_strategy_0.value == null) 
			var_strategy_0.value = term.getSubterm(1); 
		else if (var_strategy_0.value != term.getSubterm(1) && !var_strategy_0.value.match(term.getSubterm(1))) 
			{ context.popOnFailure(); return null; } 
		if (var_term_0.value == null) 
			var_term_0.value = term.getSubterm(2); 
		else if (var_term_0.value != term.getSubterm(2) && !var_term_0.value.match(term.getSubterm(2))) 
			{ context.popOnFailure(); return null; } 
	
		var_canonicalCall_0 = term; 
		var_current_0 = term; 
		var_ruleName_0 = strc.constCallIsClosureRule; 
		term = var_current_0; 
		var_current_1 = var_current_0; 
		// Only the name comes from the input. Both argument slots of the key are strc.constList,
		// and the name's annotations become strc.constNameAnnos. So CallT(SVar(f), [s], [t]) and
		// CallT(SVar(f), [], []) look up the same entry.
		if (var_name_0.value != null)
		{
			// key: CallT(SVar(name), ..., ...) with the name's annotations replaced
			term = factory.annotateTerm(factory.makeAppl(Main._consCallT_3, 
					factory.annotateTerm(factory.makeAppl(Main._consSVar_1, 
					factory.annotateTerm(var_name_0.value, 
					Term.checkListAnnos(factory, strc.constNameAnnos))), 
					Term.checkListAnnos(factory, strc.constList)), strc.constList, 
					strc.constList), Term.checkListAnnos(factory, strc.constList)); 
			// A result that is not a 3-tuple of rule list, table and key is treated as no entry
			// and leads to failure.
			term = dr_lookup_rule_pointer_0_2.instance.invoke(context, var_current_1, var_ruleName_0, term); 
			if (term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3)
			{ 
				var_ruleList_0 = term.getSubterm(0); 
				var_canonicalTable_0 = term.getSubterm(1); 
				var_canonicalName_0 = term.getSubterm(2); 
				term = var_ruleList_0; 
				lifted_once_CallIsClosure lifted = new lifted_once_CallIsClosure(); 
	
				// The lifted strategy gets the same reference objects, so it sees every binding
				// made above and can set var_result_0 for this method.
				lifted.var_name_0 = var_name_0; 
				lifted.var_annos_0 = var_annos_0; 
				lifted.var_strategy_0 = var_strategy_0; 
				lifted.var_term_0 = var_term_0; 
				lifted.var_call_0 = var_call_0; 
				lifted.var_result_0 = var_result_0; 
				term = split_fetch_1_0.instance.invoke(context, term, lifted); 
				if (term != null)
				{
					term = conc_0_0.instance.invoke(context, term); 
					if (term != null)
					{
						// The table is updated before var_result_0 is checked, so a failing run
						// still leaves the new list stored.
						term = hashtable_put_0_2.instance.invoke(context, var_canonicalName_0, var_canonicalTable_0, term); 
						if (term != null)
						{
							term = var_canonicalCall_0; 
							// bound by the fetch strategy
							if (var_result_0.value != null)
							{
								term = var_result_0.value; 
								context.popOnSuccess();
								return term;
							}
						}
					}
				}
			}
		}

		// Reached on any mismatch after the shape checks, a failed library call, or an unbound
		// result.
		context.popOnFailure();
		return null; 
	} 
}
