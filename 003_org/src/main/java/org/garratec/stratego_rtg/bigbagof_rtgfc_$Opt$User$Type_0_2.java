/*
 * Matches an option term and looks up rule results for it: Some(x) uses key const213, None() uses
 * key const215, and both use const197 as the second lookup argument. In each branch, a failed
 * lookup becomes constNil3, and the list is narrowed by filter_1_0 with a closure (lifted413 or
 * lifted414) that holds the term arguments and the branch's bindings. Some is tried first; on a
 * mismatch or a null filter result, the input is restored and None is tested.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_rtgfc_$Opt$User$Type_0_2 extends Strategy 
{ 
 public static bigbagof_rtgfc_$Opt$User$Type_0_2 instance = new bigbagof_rtgfc_$Opt$User$Type_0_2(); 

 @Override 
 public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm svar_j, IStrategoTerm svar_k) 
 { 

 

TermReference j_560 = new TermReference(svar_j); 
TermReference k_560 = new TermReference(svar_k); 
 
 	context.push("bigbagof_rtgfc_OptUserType_0_2");
	IStrategoTerm original_term = term;
TermReference a_539 = new TermReference(); 
TermReference b_539 = new TermReference(); 
 
			// Some(_)
			switch(term.getTermType()) {
			case IStrategoTerm.APPL:
		if(b_539.value == null)
		{ 
			b_539.value = term;
		}
		else 
		{ 
		if(b_539.value != term && !b_539.value.match(term))
		{ 
			break;
		} 
		} 
 
			// Constructors are compared by identity with Main._consSome_1; for Some(x), a_539
			// binds x and b_539 binds the whole term.
			if(term.getTermType() == IStrategoTerm.APPL &&  Main._consSome_1 == ((IStrategoAppl)term).getConstructor())
			{ 
		if(a_539.value == null)
		{ 
			a_539.value = term.getSubterm(0);
		}
		else 
		{ 
		if(a_539.value != term.getSubterm(0) && !a_539.value.match(term.getSubterm(0)))
		{ 
			break;
		} 
		} 
 
		IStrategoTerm mkterm_2_0 = null;
		IStrategoTerm mkterm_2_1 = null;
		IStrategoTerm mkterm_2_2 = null;
mkterm_2_1 = term; 
mkterm_2_0 = stratego_rtg.const197; 
mkterm_2_2 = mkterm_2_1; 
term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_2_2, mkterm_2_0, stratego_rtg.const213); 

if(term == null) {
 term = stratego_rtg.constNil3; 
} 

	lifted413 liftedc_413  = new lifted413(); liftedc_413.j_560 = j_560; liftedc_413.k_560 = k_560; liftedc_413.a_539 = a_539; liftedc_413.b_539 = b_539;
	term = filter_1_0.instance.invoke(context, term, liftedc_413); 
 
			if(term != null)
			{
				context.popOnSuccess();
		return term;
			} 
			} 
		// Reached when the term is not an application, not Some, or when the Some branch's filter
		// returned null; a Some term then fails the None test below.
		break;
		} 
 term = original_term;
		// None()
		TermReference r_538 = new TermReference(); 
 
		if(r_538.value == null)
		{ 
			r_538.value = term;
		}
		else 
		{ 
		if(r_538.value != term && !r_538.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
			// Any term other than an application with Main._consNone_0 as its constructor fails
			// here, so a string, a list or Some(...) whose filter step failed gives null.
			if(term.getTermType() != IStrategoTerm.APPL ||  Main._consNone_0 != ((IStrategoAppl)term).getConstructor())
			{
				context.popOnFailure();
		return null;} 
		IStrategoTerm mkterm_2_0 = null;
		IStrategoTerm mkterm_2_1 = null;
		IStrategoTerm mkterm_2_2 = null;
mkterm_2_1 = term; 
mkterm_2_0 = stratego_rtg.const197; 
mkterm_2_2 = mkterm_2_1; 
term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_2_2, mkterm_2_0, stratego_rtg.const215); 

if(term == null) {
 term = stratego_rtg.constNil3; 
} 

	// lifted414 receives only the term arguments and r_538, because None() has no subterms to
	// bind.
	lifted414 liftedc_414  = new lifted414(); liftedc_414.j_560 = j_560; liftedc_414.k_560 = k_560; liftedc_414.r_538 = r_538;
	term = filter_1_0.instance.invoke(context, term, liftedc_414); 
 
	if(term == null)
	{
		context.popOnFailure();
		return null;
	}		context.popOnSuccess();
	return term; 
 } 
}
