/*
 * Runs the AlwaysNeeded rule for the input call term through its dynamic-rule entry. It looks up
 * that entry under a constant key, lets split_fetch apply a lifted strategy that shares var_call_0
 * and var_result_0, writes the concatenated list back into the table, and returns the term the
 * lifted strategy left in var_result_0.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.dr_lookup_rule_pointer_0_2;
import org.garratec.stratego_lib.hashtable_put_0_2;
import org.garratec.stratego_lib.split_fetch_1_0;

public class once_$Always$Needed_0_0 extends Strategy 
{ 
	public static once_$Always$Needed_0_0 instance = new once_$Always$Needed_0_0(); 

	@Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("once_AlwaysNeeded_0_0");
		
		IStrategoTerm var_ruleList_0 = null; 
		TermReference var_call_0 = new TermReference(); 
		TermReference var_result_0 = new TermReference(); 
		IStrategoTerm var_canonicalName_0 = null; 
		IStrategoTerm var_canonicalTable_0 = null; 
		IStrategoTerm var_canonicalCall_0 = null; 
		IStrategoTerm var_ruleName_0 = null; 
		IStrategoTerm var_current_0 = null; 
		IStrategoTerm var_current_1 = null; 
	
		// var_call_0 is new, so this binds the input term; the match branch never rejects on a
		// first binding.
		if (var_call_0.value == null) 
			var_call_0.value = term; 
		else if (var_call_0.value != term && !var_call_0.value.match(term)) 
			{ context.popOnFailure(); return null; } 
	
		var_canonicalCall_0 = term; 
		var_current_0 = term; 
		var_ruleName_0 = strc.constAlwaysNeededRule; 
		var_current_1 = var_current_0; 
		// The key is the constant strc.constList, so the entry found does not depend on the call
		// term. Anything but a 3-tuple of rule list, table and key leads to failure.
		term = dr_lookup_rule_pointer_0_2.instance.invoke(context, var_current_1, var_ruleName_0, strc.constList); 
		if (term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3)
		{ 
			var_ruleList_0 = term.getSubterm(0); 
			var_canonicalTable_0 = term.getSubterm(1); 
			var_canonicalName_0 = term.getSubterm(2); 
			term = var_ruleList_0; 
			lifted_once_AlwaysNeeded lifted = new lifted_once_AlwaysNeeded(); 
	
			lifted.var_call_0 = var_call_0; 
			lifted.var_result_0 = var_result_0; 
			// The lifted strategy shares var_call_0 and var_result_0 with this method, so a value
			// it binds to var_result_0 is read after the write-back.
			term = split_fetch_1_0.instance.invoke(context, term, lifted); 
			if (term != null)
			{
				term = conc_0_0.instance.invoke(context, term); 
				if (term != null)
				{
					// The write-back happens before var_result_0 is checked, so the table changes
					// even on a run that then fails.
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

		// Reached when any library step fails, the lookup does not return a 3-tuple, or
		// var_result_0 stays unbound.
		context.popOnFailure();
		return null; 
	} 
}
