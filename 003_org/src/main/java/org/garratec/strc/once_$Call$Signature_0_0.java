/*
 * Runs the CallSignature rule keyed by the input term itself. It binds the term to both
 * var_first_0 and var_second_0, and uses the term as the key for the rule lookup. It then runs a
 * lifted strategy over the entry's rule list through split_fetch, stores the concatenated list
 * back, and returns the term the lifted strategy bound to var_result_0.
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

public class once_$Call$Signature_0_0 extends Strategy 
{ 
	public static once_$Call$Signature_0_0 instance = new once_$Call$Signature_0_0(); 

	@Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("once_CallSignature_0_0");
		
		IStrategoTerm var_ruleList_0 = null; 
		TermReference var_first_0 = new TermReference(); 
		TermReference var_second_0 = new TermReference(); 
		TermReference var_result_0 = new TermReference(); 
		IStrategoTerm var_canonicalName_0 = null; 
		IStrategoTerm var_canonicalTable_0 = null; 
		IStrategoTerm var_canonicalLift_0 = null; 
		IStrategoTerm var_current_0 = null; 
	
		// Both references are new, so these steps bind the same input term to first and second
		// without a real match.
		if (var_second_0.value == null) 
			var_second_0.value = term; 
		else if (var_second_0.value != term && !var_second_0.value.match(term)) 
			{ context.popOnFailure(); return null; } 
		if (var_first_0.value == null) 
			var_first_0.value = term; 
		else if (var_first_0.value != term && !var_first_0.value.match(term)) 
			{ context.popOnFailure(); return null; } 
	
		var_canonicalLift_0 = term; 
		var_current_0 = term; 
		// Unlike rules with a constant key, the key here is the input term itself, held in
		// var_second_0, and the rule name constant is passed directly.
		term = dr_lookup_rule_pointer_0_2.instance.invoke(context, var_current_0, strc.constCallSignatureRule, var_second_0.value); 
		if (term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3)
		{ 
			var_ruleList_0 = term.getSubterm(0); 
			var_canonicalTable_0 = term.getSubterm(1); 
			var_canonicalName_0 = term.getSubterm(2); 
			term = var_ruleList_0; 
			lifted_once_CallSignature lifted = new lifted_once_CallSignature(); 
	
			lifted.var_first_0 = var_first_0; 
			lifted.var_second_0 = var_second_0; 
			lifted.var_result_0 = var_result_0; 
			// first, second and result are shared with the lifted strategy, so var_result_0 can be
			// set during split_fetch.
			term = split_fetch_1_0.instance.invoke(context, term, lifted); 
			if (term != null)
			{
				term = conc_0_0.instance.invoke(context, term); 
				if (term != null)
				{
					// The write-back comes before the result check, so the table is changed even
					// when the method then fails.
					term = hashtable_put_0_2.instance.invoke(context, var_canonicalName_0, var_canonicalTable_0, term); 
					if (term != null)
					{
						term = var_canonicalLift_0; 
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

		// Reached when the lookup gives no 3-tuple, a library step fails, or var_result_0 stays
		// unbound.
		context.popOnFailure();
		return null; 
	} 
}
