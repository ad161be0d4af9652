/*
 * Runs the Binding rule for a Var term. It accepts only a Var application and binds its child,
 * then builds a fresh Var key from that child. It uses the key to look up the rule entry, applies
 * a lifted strategy to the entry's rule list through split_fetch, and stores the concatenated list
 * back into the table. The result is the term the lifted strategy bound into var_result_0. If that
 * reference stays null the method fails, although the table write has already been done.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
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

public class once_$Binding_0_0 extends Strategy 
{ 
	public static once_$Binding_0_0 instance = new once_$Binding_0_0(); 

	@Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		ITermFactory factory = context.getFactory();
		context.push("once_Binding_0_0");
		
		IStrategoTerm var_ruleList_0 = null; 
		TermReference var_binding_0 = new TermReference(); 
		TermReference var_call_0 = new TermReference(); 
		TermReference var_result_0 = new TermReference(); 
		IStrategoTerm var_canonicalName_0 = null; 
		IStrategoTerm var_canonicalTable_0 = null; 
		IStrategoTerm var_canonicalBinding_0 = null; 
		IStrategoTerm var_ruleName_0 = null; 
		IStrategoTerm var_current_0 = null; 
		IStrategoTerm var_current_1 = null; 
	
		// var_call_0 is new, so the input term is bound to it without a real match.
		if (var_call_0.value == null) 
			var_call_0.value = term; 
		else if (var_call_0.value != term && !var_call_0.value.match(term)) 
			{ context.popOnFailure(); return null; } 
		// Any term that is not an application of the Var constructor fails here, before any
		// lookup; for Var(x) the next step binds x.
		if (term.getTermType() != IStrategoTerm.APPL
			|| Main._consVar_1 != ((IStrategoAppl)term).getConstructor()) 
			{ context.popOnFailure(); return null; } 
		if (var_binding_0.value == null) 
			var_binding_0.value = term.getSubterm(0); 
		else if (var_binding_0.value != term.getSubterm(0) && !var_binding_0.value.match(term.getSubterm(0))) 
			{ context.popOnFailure(); return null; } 
	
		var_canonicalBinding_0 = term; 
		var_current_0 = term; 
		var_ruleName_0 = strc.constBindingRule; 
		term = var_current_0; 
		var_current_1 = var_current_0; 
		// binding was set from the Var child just above, so this branch runs for every term that
		// passed the checks.
		if (var_binding_0.value != null)
		{
			// key: Var(binding)
			term = factory.annotateTerm(factory.makeAppl(Main._consVar_1, var_binding_0.value), 
					Term.checkListAnnos(factory, strc.constList)); 
			// The key is a new Var(binding) annotated with strc.constList, not the input term.
			// Annotations on the input's outer Var therefore do not change which entry is found.
			term = dr_lookup_rule_pointer_0_2.instance.invoke(context, var_current_1, var_ruleName_0, term); 
			if (term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3)
			{ 
				var_ruleList_0 = term.getSubterm(0); 
				var_canonicalTable_0 = term.getSubterm(1); 
				var_canonicalName_0 = term.getSubterm(2); 
				term = var_ruleList_0; 
				lifted_once_Binding lifted = new lifted_once_Binding(); 
	
				lifted.var_binding_0 = var_binding_0; 
				lifted.var_call_0 = var_call_0; 
				lifted.var_result_0 = var_result_0; 
				// binding, call and result are shared with the lifted strategy, so a result it
				// binds to var_result_0 is visible here.
				term = split_fetch_1_0.instance.invoke(context, term, lifted); 
				if (term != null)
				{
					term = conc_0_0.instance.invoke(context, term); 
					if (term != null)
					{
						// The table is written before var_result_0 is tested, so a failing run
						// still leaves the updated list stored.
						term = hashtable_put_0_2.instance.invoke(context, var_canonicalName_0, var_canonicalTable_0, term); 
						if (term != null)
						{
							term = var_canonicalBinding_0; 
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

		// Reached on a failed lookup, a failed library call, or an unbound result.
		context.popOnFailure();
		return null; 
	} 
}
