/*
 * Looks up the dynamic-rule entry for the input term under the AddApp rule name and passes its
 * rule list to split_fetch with a lifted strategy that shares this method's term references. It
 * writes the list returned by conc back into the table, then returns whatever the lifted strategy
 * bound into var_table_1. The frame pushed on entry is popped once on every exit, with
 * popOnSuccess only when var_table_1 holds a value.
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

public class once_$Add$App_0_0 extends Strategy 
{ 
	public static once_$Add$App_0_0 instance = new once_$Add$App_0_0(); 

	@Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("once_AddApp_0_0");
		
		IStrategoTerm var_ruleList_0 = null; 
		TermReference var_app_0 = new TermReference(); 
		TermReference var_binding_2 = new TermReference(); 
		TermReference var_table_1 = new TermReference(); 
		IStrategoTerm var_canonicalBinding_1 = null; 
		IStrategoTerm var_canonicalTable_0 = null; 
		IStrategoTerm var_canonicalApp_0 = null; 
		IStrategoTerm var_ruleName_0 = null; 
		IStrategoTerm var_current_0 = null; 
		IStrategoTerm var_current_1 = null; 
	
		// Both references are new here, so these checks simply bind the input term to each of
		// them; the match branches take effect only if a reference already held a value.
		if (var_binding_2.value == null) 
			var_binding_2.value = term; 
		else if (var_binding_2.value != term && !var_binding_2.value.match(term)) 
			{ context.popOnFailure(); return null; } 
		if (var_app_0.value == null) 
			var_app_0.value = term; 
		else if (var_app_0.value != term && !var_app_0.value.match(term)) 
			{ context.popOnFailure(); return null; } 
	
		var_canonicalApp_0 = term; 
		var_current_0 = term; 
		var_ruleName_0 = strc.constAddAppRule; 
		var_current_1 = var_current_0; 
		// The lookup key is the constant strc.constList, not the term, so every input reaches the
		// same entry. Any result other than a 3-tuple of rule list, table and key counts as no
		// entry and falls through to failure.
		term = dr_lookup_rule_pointer_0_2.instance.invoke(context, var_current_1, var_ruleName_0, strc.constList); 
		if (term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3)
		{ 
			var_ruleList_0 = term.getSubterm(0); 
			var_canonicalTable_0 = term.getSubterm(1); 
			var_canonicalBinding_1 = term.getSubterm(2); 
			term = var_ruleList_0; 
			lifted_once_AddApp lifted = new lifted_once_AddApp(); 
	
			lifted.var_app_0 = var_app_0; 
			lifted.var_binding_2 = var_binding_2; 
			lifted.var_table_1 = var_table_1; 
			// The lifted object holds the same TermReference instances, so any binding it makes is
			// visible here once split_fetch returns.
			term = split_fetch_1_0.instance.invoke(context, term, lifted); 
			if (term != null)
			{
				term = conc_0_0.instance.invoke(context, term); 
				if (term != null)
				{
					// The table is updated before the result is checked, so a run that fails below
					// has still stored the new list.
					term = hashtable_put_0_2.instance.invoke(context, var_canonicalBinding_1, var_canonicalTable_0, term); 
					if (term != null)
					{
						term = var_canonicalApp_0; 
						// bound by the fetch strategy
						if (var_table_1.value != null)
						{
							term = var_table_1.value; 
							context.popOnSuccess();
							return term;
						}
					}
				}
			}
		}

		// Reached when the lookup, split_fetch, conc or hashtable_put fails, or when var_table_1
		// stays unbound.
		context.popOnFailure();
		return null; 
	} 
}
