/*
 * Collects all rule results for the input term under const194, with constCons48 as the lookup key,
 * and filters them with filter_1_0 using the lifted364 closure. The closure gets the two term
 * arguments plus two references that both hold the input. A failed lookup becomes constNil3, so
 * the strategy fails only when filter_1_0 returns null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_rtgfc_$String$Appl_0_2 extends Strategy 
{ 
 public static bigbagof_rtgfc_$String$Appl_0_2 instance = new bigbagof_rtgfc_$String$Appl_0_2(); 

 @Override 
 public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm svar_d, IStrategoTerm svar_e) 
 { 

 

TermReference d_503 = new TermReference(svar_d); 
TermReference e_503 = new TermReference(svar_e); 
 
 		context.push("bigbagof_rtgfc_StringAppl_0_2");
TermReference f_503 = new TermReference(); 
TermReference g_503 = new TermReference(); 
 
		if(g_503.value == null)
		{ 
			g_503.value = term;
		}
		else 
		{ 
		if(g_503.value != term && !g_503.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		if(f_503.value == null)
		{ 
			f_503.value = term;
		}
		else 
		{ 
		if(f_503.value != term && !f_503.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		IStrategoTerm mkterm_1_0 = null;
		IStrategoTerm mkterm_1_1 = null;
		IStrategoTerm mkterm_1_2 = null;
mkterm_1_1 = term; 
mkterm_1_0 = stratego_rtg.const194; 
// The lookup uses the saved input mkterm_1_2 as its current term; its result, or constNil3 when it
// fails, becomes the list for the filter.
mkterm_1_2 = mkterm_1_1; 
term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_1_2, mkterm_1_0, stratego_rtg.constCons48); 

// no rules found: continue with the empty list
if(term == null) {
 term = stratego_rtg.constNil3; 
} 

	// d_503 and e_503 are the term arguments, and f_503 and g_503 both hold the input, so
	// lifted364 can compare against either.
	lifted364 liftedc_364  = new lifted364(); liftedc_364.d_503 = d_503; liftedc_364.e_503 = e_503; liftedc_364.f_503 = f_503; liftedc_364.g_503 = g_503;
	term = filter_1_0.instance.invoke(context, term, liftedc_364); 
 
 if(term != null)
 {
 		context.popOnSuccess();
		return term;
 } 
	context.popOnFailure();
	return null; 
 } 
}
