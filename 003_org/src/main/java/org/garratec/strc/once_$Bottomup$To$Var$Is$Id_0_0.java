/*
 * Recognises a strategy of the shape Seq(CallT(SVar("mark"), [], []), Seq(Match(pattern), next))
 * and binds its pattern and next parts. It then looks up the BottomupToVarIsId rule entry under a
 * constant key and lets split_fetch run a lifted strategy, sharing pattern, next, strategy and
 * result, over the entry's rule list. It stores the concatenated list back into the table and
 * returns the term the lifted strategy bound to var_result_0, or fails with the context frame
 * popped. Each shape check fails at the first part that differs.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.dr_lookup_rule_pointer_0_2;
import org.garratec.stratego_lib.hashtable_put_0_2;
import org.garratec.stratego_lib.split_fetch_1_0;

public class once_$Bottomup$To$Var$Is$Id_0_0 extends Strategy 
{ 
	public static once_$Bottomup$To$Var$Is$Id_0_0 instance = new once_$Bottomup$To$Var$Is$Id_0_0(); 

	@Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("once_BottomupToVarIsId_0_0");
		
		IStrategoTerm var_ruleList_0 = null; 
		TermReference var_pattern_0 = new TermReference(); 
		TermReference var_next_0 = new TermReference(); 
		TermReference var_strategy_0 = new TermReference(); 
		TermReference var_result_0 = new TermReference(); 
		IStrategoTerm var_canonicalName_0 = null; 
		IStrategoTerm var_canonicalTable_0 = null; 
		IStrategoTerm var_canonicalStrategy_0 = null; 
		IStrategoTerm var_ruleName_0 = null; 
		IStrategoTerm var_current_0 = null; 
		IStrategoTerm var_current_1 = null; 
	
		// var_strategy_0 is new, so this binds the whole input term.
		if (var_strategy_0.value == null) 
			var_strategy_0.value = term; 
		else if (var_strategy_0.value != term && !var_strategy_0.value.match(term)) 
			{ context.popOnFailure(); return null; } 

		// Seq(CallT(SVar("mark"), [], []), Seq(Match(pattern), next))
		if (term.getTermType() != IStrategoTerm.APPL
			|| Main._consSeq_2 != ((IStrategoAppl)term).getConstructor()) 
			{ context.popOnFailure(); return null; } 
		// The first child of the outer Seq must be a CallT. The checks below require its SVar name
		// to be the string "mark" and both argument lists to be empty; for example
		// CallT(SVar("mark"), [s], []) fails at the strategy-list test and CallT(SVar("other"),
		// [], []) fails at the name test.
		IStrategoTerm arg_call = term.getSubterm(0); 
		if (arg_call.getTermType() != IStrategoTerm.APPL
			|| Main._consCallT_3 != ((IStrategoAppl)arg_call).getConstructor()) 
			{ context.popOnFailure(); return null; } 
		IStrategoTerm arg_svar = arg_call.getSubterm(0); 
		if (arg_svar.getTermType() != IStrategoTerm.APPL
			|| Main._consSVar_1 != ((IStrategoAppl)arg_svar).getConstructor()) 
			{ context.popOnFailure(); return null; } 
		IStrategoTerm arg_name = arg_svar.getSubterm(0); 
		if (arg_name.getTermType() != IStrategoTerm.STRING
			|| !"mark".equals(((IStrategoString)arg_name).stringValue())) 
			{ context.popOnFailure(); return null; } 
		IStrategoTerm arg_strategies = arg_call.getSubterm(1); 
		// isEmpty is called only after the LIST type test, so the cast cannot fail for a non-list
		// term.
		if (arg_strategies.getTermType() != IStrategoTerm.LIST
			|| !((IStrategoList)arg_strategies).isEmpty()) 
			{ context.popOnFailure(); return null; } 
		IStrategoTerm arg_terms = arg_call.getSubterm(2); 
		if (arg_terms.getTermType() != IStrategoTerm.LIST
			|| !((IStrategoList)arg_terms).isEmpty()) 
			{ context.popOnFailure(); return null; } 
		// The second child must itself be a Seq whose first child is a Match; a plain strategy in
		// that slot fails.
		IStrategoTerm arg_seq = term.getSubterm(1); 
		if (arg_seq.getTermType() != IStrategoTerm.APPL
			|| Main._consSeq_2 != ((IStrategoAppl)arg_seq).getConstructor()) 
			{ context.popOnFailure(); return null; } 
		IStrategoTerm arg_match = arg_seq.getSubterm(0); 
		if (arg_match.getTermType() != IStrategoTerm.APPL
			|| Main._consMatch_1 != ((IStrategoAppl)arg_match).getConstructor()) 
			{ context.popOnFailure(); return null; } 
		// For Seq(CallT(SVar("mark"), [], []), Seq(Match(p), n)) these two steps bind pattern to p
		// and next to n.
		if (var_pattern_0.value == null) 
			var_pattern_0.value = arg_match.getSubterm(0); 
		else if (var_pattern_0.value != arg_match.getSubterm(0) && !var_pattern_0.value.match(arg_match.getSubterm(0))) 
			{ context.popOnFailure(); return null; } 
		if (var_next_0.value == null) 
			var_next_0.value = arg_seq.getSubterm(1); 
		else if (var_next_0.value != arg_seq.getSubterm(1) && !var_next_0.value.match(arg_seq.getSubterm(1))) 
			{ context.popOnFailure(); return null; } 
	
		var_canonicalStrategy_0 = term; 
		var_current_0 = term; 
		var_ruleName_0 = strc.constBottomupToVarIsIdRule; 
		var_current_1 = var_current_0; 
		// The lookup key is the constant strc.constBottomupToVarIsIdKey, so every strategy that
		// passes the checks reaches the same entry whatever its pattern and next.
		term = dr_lookup_rule_pointer_0_2.instance.invoke(context, var_current_1, var_ruleName_0, strc.constBottomupToVarIsIdKey); 
		if (term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3)
		{ 
			var_ruleList_0 = term.getSubterm(0); 
			var_canonicalTable_0 = term.getSubterm(1); 
			var_canonicalName_0 = term.getSubterm(2); 
			term = var_ruleList_0; 
			lifted_once_BottomupToVarIsId lifted = new lifted_once_BottomupToVarIsId(); 
	
			lifted.var_pattern_0 = var_pattern_0; 
			lifted.var_next_0 = var_next_0; 
			lifted.var_strategy_0 = var_strategy_0; 
			lifted.var_result_0 = var_result_0; 
			// The four references are passed by object, so bindings the lifted strategy makes, in
			// particular var_result_0, can be read after split_fetch returns.
			term = split_fetch_1_0.instance.invoke(context, term, lifted); 
			if (term != null)
			{
				term = conc_0_0.instance.invoke(context, term); 
				if (term != null)
				{
					// The list is stored back before var_result_0 is checked, so the table is
					// updated even when the method then fails.
					term = hashtable_put_0_2.instance.invoke(context, var_canonicalName_0, var_canonicalTable_0, term); 
					if (term != null)
					{
						term = var_canonicalStrategy_0; 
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

		// Reached when the lookup result is not a 3-tuple, a library step fails, or var_result_0
		// stays unbound.
		context.popOnFailure();
		return null; 
	} 
}
