/*
 * Runs dr_lookup_all_rules_0_2 on the input term with const195 and the key constCons48, then
 * passes the result list through filter_1_0 with the lifted355 closure. A failed lookup becomes
 * constNil3 rather than a failure, so only a null result from the filter makes the strategy fail.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_rtgfc_$Int$Appl_0_2 extends Strategy 
{ 
 public static bigbagof_rtgfc_$Int$Appl_0_2 instance = new bigbagof_rtgfc_$Int$Appl_0_2(); 

 @Override 
 public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm svar_u, IStrategoTerm svar_v) 
 { 

 

TermReference u_496 = new TermReference(svar_u); 
TermReference v_496 = new TermReference(svar_v); 
 
 		context.push("bigbagof_rtgfc_IntAppl_0_2");
TermReference w_496 = new TermReference(); 
TermReference x_496 = new TermReference(); 
 
		if(x_496.value == null)
		{ 
			x_496.value = term;
		}
		else 
		{ 
		if(x_496.value != term && !x_496.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		if(w_496.value == null)
		{ 
			w_496.value = term;
		}
		else 
		{ 
		if(w_496.value != term && !w_496.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		IStrategoTerm mkterm_1_0 = null;
		IStrategoTerm mkterm_1_1 = null;
		IStrategoTerm mkterm_1_2 = null;
mkterm_1_1 = term; 
mkterm_1_0 = stratego_rtg.const195; 
// mkterm_1_2 is the unchanged input, used as the current term of the lookup; const195 is the
// second argument and constCons48 the key.
mkterm_1_2 = mkterm_1_1; 
term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_1_2, mkterm_1_0, stratego_rtg.constCons48); 

// no rules found: continue with the empty list
if(term == null) {
 term = stratego_rtg.constNil3; 
} 

	// u_496 and v_496 carry the term arguments, and w_496 and x_496 carry the input, so lifted355
	// can read all four.
	lifted355 liftedc_355  = new lifted355(); liftedc_355.u_496 = u_496; liftedc_355.v_496 = v_496; liftedc_355.w_496 = w_496; liftedc_355.x_496 = x_496;
	term = filter_1_0.instance.invoke(context, term, liftedc_355); 
 
 if(term != null)
 {
 		context.popOnSuccess();
		return term;
 } 
	context.popOnFailure();
	return null; 
 } 
}
