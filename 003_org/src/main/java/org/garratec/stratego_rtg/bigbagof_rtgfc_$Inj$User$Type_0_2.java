/*
 * Looks up every rule result for the input term under const199, using constCons48 as the key, and
 * narrows the returned list with filter_1_0. The two term arguments and the input's bindings are
 * passed to the lifted373 closure used by the filter step. A failed lookup becomes constNil3, so
 * the strategy fails only when the filter returns null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_rtgfc_$Inj$User$Type_0_2 extends Strategy 
{ 
 public static bigbagof_rtgfc_$Inj$User$Type_0_2 instance = new bigbagof_rtgfc_$Inj$User$Type_0_2(); 

 @Override 
 public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm svar_m, IStrategoTerm svar_n) 
 { 

 

TermReference m_509 = new TermReference(svar_m); 
TermReference n_509 = new TermReference(svar_n); 
 
 		context.push("bigbagof_rtgfc_InjUserType_0_2");
TermReference o_509 = new TermReference(); 
TermReference p_509 = new TermReference(); 
 
		if(p_509.value == null)
		{ 
			p_509.value = term;
		}
		else 
		{ 
		if(p_509.value != term && !p_509.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		if(o_509.value == null)
		{ 
			o_509.value = term;
		}
		else 
		{ 
		if(o_509.value != term && !o_509.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		IStrategoTerm mkterm_1_0 = null;
		IStrategoTerm mkterm_1_1 = null;
		IStrategoTerm mkterm_1_2 = null;
mkterm_1_1 = term; 
mkterm_1_0 = stratego_rtg.const199; 
// The original term is kept in mkterm_1_2 and passed as the current term of the lookup; the key
// here is the fixed constCons48, not anything derived from the input.
mkterm_1_2 = mkterm_1_1; 
term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_1_2, mkterm_1_0, stratego_rtg.constCons48); 

// no rules found: continue with the empty list
if(term == null) {
 term = stratego_rtg.constNil3; 
} 

	// Here lifted373 receives m_509 and n_509 (the term arguments) together with o_509 and p_509,
	// which both hold the input term.
	lifted373 liftedc_373  = new lifted373(); liftedc_373.m_509 = m_509; liftedc_373.n_509 = n_509; liftedc_373.o_509 = o_509; liftedc_373.p_509 = p_509;
	term = filter_1_0.instance.invoke(context, term, liftedc_373); 
 
 if(term != null)
 {
 		context.popOnSuccess();
		return term;
 } 
	context.popOnFailure();
	return null; 
 } 
}
