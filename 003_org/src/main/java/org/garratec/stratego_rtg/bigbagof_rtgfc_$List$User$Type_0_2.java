/*
 * Looks up rule results for a list-shaped term and filters them, trying three alternatives in
 * order: a non-empty list, a Conc application with two subterms, and the empty list. Each
 * alternative uses const198 with its own key (const206, a Conc built by make$Conc_0_0 from
 * const209, or const211), turns a failed lookup into constNil3, and filters with its own lifted
 * closure. Before each later alternative, term is reset to original_term. A term matching none of
 * them, or whose final filter returns null, fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;
import org.garratec.stratego_lib.make$Conc_0_0;

public class bigbagof_rtgfc_$List$User$Type_0_2 extends Strategy 
{ 
 public static bigbagof_rtgfc_$List$User$Type_0_2 instance = new bigbagof_rtgfc_$List$User$Type_0_2(); 

 @Override 
 public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm svar_q, IStrategoTerm svar_r) 
 { 

 

TermReference q_558 = new TermReference(svar_q); 
TermReference r_558 = new TermReference(svar_r); 
 
 	context.push("bigbagof_rtgfc_ListUserType_0_2");
	// original_term is saved so that each later alternative starts from the input, because a
	// failing alternative may already have reassigned term.
	IStrategoTerm original_term = term;
TermReference q_524 = new TermReference(); 
TermReference r_524 = new TermReference(); 
TermReference s_524 = new TermReference(); 
TermReference t_524 = new TermReference(); 
 
			// non-empty list
			switch(term.getTermType()) {
			case IStrategoTerm.LIST:
		if(t_524.value == null)
		{ 
			t_524.value = term;
		}
		else 
		{ 
		if(t_524.value != term && !t_524.value.match(term))
		{ 
			break;
		} 
		} 
 
		if(q_524.value == null)
		{ 
			q_524.value = term;
		}
		else 
		{ 
		if(q_524.value != term && !q_524.value.match(term))
		{ 
			break;
		} 
		} 
 
			// An empty list passes the LIST case but fails this test, so it reaches the break and
			// falls through; the Conc switch ignores it (not APPL), and the third alternative
			// handles it.
			if(term.getTermType() == IStrategoTerm.LIST && !((IStrategoList) term).isEmpty())
			{ 
		if(r_524.value == null)
		{ 
			r_524.value = ((IStrategoList) term).head();
		}
		else 
		{ 
		if(r_524.value != ((IStrategoList) term).head() && !r_524.value.match(((IStrategoList) term).head()))
		{ 
			break;
		} 
		} 
		if(s_524.value == null)
		{ 
			s_524.value = ((IStrategoList) term).tail();
		}
		else 
		{ 
		if(s_524.value != ((IStrategoList) term).tail() && !s_524.value.match(((IStrategoList) term).tail()))
		{ 
			break;
		} 
		} 
 
		IStrategoTerm mkterm_2_0 = null;
		IStrategoTerm mkterm_2_1 = null;
		IStrategoTerm mkterm_2_2 = null;
mkterm_2_1 = term; 
mkterm_2_0 = stratego_rtg.const198; 
mkterm_2_2 = mkterm_2_1; 
// For example, [a, b] binds r_524 to a and s_524 to [b], and the lookup runs with [a, b] as the
// current term and const206 as the key.
term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_2_2, mkterm_2_0, stratego_rtg.const206); 

if(term == null) {
 term = stratego_rtg.constNil3; 
} 

	lifted390 liftedc_390  = new lifted390(); liftedc_390.q_558 = q_558; liftedc_390.r_558 = r_558; liftedc_390.q_524 = q_524; liftedc_390.r_524 = r_524; liftedc_390.s_524 = s_524; liftedc_390.t_524 = t_524;
	term = filter_1_0.instance.invoke(context, term, liftedc_390); 
 
			// If the filter returns null, control leaves the switch and tries the next
			// alternatives; because the term is a list, the Conc case is skipped, and the
			// empty-list test fails for a non-empty list, so this case fails.
			if(term != null)
			{
				context.popOnSuccess();
		return term;
			} 
			} 
		break;
		} 
 // Restores the input, because on the success path term was replaced by the lookup or filter
 // result before any break.
 term = original_term;
	original_term = term;
TermReference e_524 = new TermReference(); 
TermReference f_524 = new TermReference(); 
TermReference g_524 = new TermReference(); 
TermReference h_524 = new TermReference(); 
 
			// Conc(_, _)
			switch(term.getTermType()) {
			case IStrategoTerm.APPL:
		if(h_524.value == null)
		{ 
			h_524.value = term;
		}
		else 
		{ 
		if(h_524.value != term && !h_524.value.match(term))
		{ 
			break;
		} 
		} 
 
		if(e_524.value == null)
		{ 
			e_524.value = term;
		}
		else 
		{ 
		if(e_524.value != term && !e_524.value.match(term))
		{ 
			break;
		} 
		} 
 
			// Main._consConc_2 is compared by identity, so only that exact constructor object
			// matches; any other application breaks out to the empty-list alternative, which then
			// fails.
			if(term.getTermType() == IStrategoTerm.APPL &&  Main._consConc_2 == ((IStrategoAppl)term).getConstructor())
			{ 
		if(f_524.value == null)
		{ 
			f_524.value = term.getSubterm(0);
		}
		else 
		{ 
		if(f_524.value != term.getSubterm(0) && !f_524.value.match(term.getSubterm(0)))
		{ 
			break;
		} 
		} 
		if(g_524.value == null)
		{ 
			g_524.value = term.getSubterm(1);
		}
		else 
		{ 
		if(g_524.value != term.getSubterm(1) && !g_524.value.match(term.getSubterm(1)))
		{ 
			break;
		} 
		} 
 
		IStrategoTerm mkterm_2_0 = null;
		IStrategoTerm mkterm_2_1 = null;
		IStrategoTerm mkterm_2_2 = null;
mkterm_2_1 = term; 
mkterm_2_0 = stratego_rtg.const198; 
mkterm_2_2 = mkterm_2_1; 

{term = make$Conc_0_0.instance.invoke(context, stratego_rtg.const209); 


if(term != null) {
term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_2_2, mkterm_2_0, term); 

if(term == null) {
 term = stratego_rtg.constNil3; 
} 

}
 else {
 term = stratego_rtg.constNil3; 
} 

} 

	lifted391 liftedc_391  = new lifted391(); liftedc_391.q_558 = q_558; liftedc_391.r_558 = r_558; liftedc_391.e_524 = e_524; liftedc_391.f_524 = f_524; liftedc_391.g_524 = g_524; liftedc_391.h_524 = h_524;
	term = filter_1_0.instance.invoke(context, term, liftedc_391); 
 
			if(term != null)
			{
				context.popOnSuccess();
		return term;
			} 
			} 
		break;
		} 
 // This last alternative does not use a switch, so a mismatch here returns failure directly
 // instead of trying anything else.
 term = original_term;
		// empty list
		TermReference v_523 = new TermReference(); 
 
		if(v_523.value == null)
		{ 
			v_523.value = term;
		}
		else 
		{ 
		if(v_523.value != term && !v_523.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
			// Anything that is not an empty list fails here, including a Conc application or a
			// non-empty list whose earlier filter step returned null.
			if(term.getTermType() != IStrategoTerm.LIST || !((IStrategoList) term).isEmpty())
			{
				context.popOnFailure();
		return null;} 
		IStrategoTerm mkterm_2_0 = null;
		IStrategoTerm mkterm_2_1 = null;
		IStrategoTerm mkterm_2_2 = null;
mkterm_2_1 = term; 
mkterm_2_0 = stratego_rtg.const198; 
mkterm_2_2 = mkterm_2_1; 
term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_2_2, mkterm_2_0, stratego_rtg.const211); 

if(term == null) {
 term = stratego_rtg.constNil3; 
} 

	// lifted392 receives only the term arguments and v_523, because this pattern binds nothing
	// else.
	lifted392 liftedc_392  = new lifted392(); liftedc_392.q_558 = q_558; liftedc_392.r_558 = r_558; liftedc_392.v_523 = v_523;
	term = filter_1_0.instance.invoke(context, term, liftedc_392); 
 
	if(term == null)
	{
		context.popOnFailure();
		return null;
	}		context.popOnSuccess();
	return term; 
 } 
}
