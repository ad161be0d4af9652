/*
 * Looks up every rule result for an application term and narrows the list with filter_1_0. The
 * term's constructor and argument list are read with SSL primitives and bound into references. The
 * constructor is then rebuilt with constCons48 as its arguments to form the key for
 * dr_lookup_all_rules_0_2, which is called with const193 and the original term. A missing
 * constructor, a failed key build or a failed lookup each give constNil3 instead of failing. The
 * strategy fails only when filter_1_0 returns null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_rtgfc_$Appl$User$Type_0_2 extends Strategy 
{ 
 public static bigbagof_rtgfc_$Appl$User$Type_0_2 instance = new bigbagof_rtgfc_$Appl$User$Type_0_2(); 

 @Override 
 public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm svar_b, IStrategoTerm svar_c) 
 { 

 
ITermFactory termFactory = context.getFactory(); 

TermReference b_554 = new TermReference(svar_b); 
TermReference c_554 = new TermReference(svar_c); 
 
 		// Every return below pops this frame once: popOnSuccess when there is a result and
 		// popOnFailure before returning null, so the context stack stays balanced.
 		context.push("bigbagof_rtgfc_ApplUserType_0_2");
TermReference d_554 = new TermReference(); 
TermReference e_554 = new TermReference(); 
TermReference f_554 = new TermReference(); 
TermReference g_554 = new TermReference(); 
 
		if(f_554.value == null)
		{ 
			f_554.value = term;
		}
		else 
		{ 
		if(f_554.value != term && !f_554.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		if(d_554.value == null)
		{ 
			d_554.value = term;
		}
		else 
		{ 
		if(d_554.value != term && !d_554.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
// SSL_get_constructor may return null; g_554 then holds null, and the null check before the lookup
// sends control to constNil3.
IStrategoTerm cons = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[] { term }); if(g_554.value == null)
		{ 
			g_554.value = cons;
		}
		else 
		{ 
		if(g_554.value != cons && !g_554.value.match(cons))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
IStrategoTerm opargs = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[] { term }); if(e_554.value == null)
		{ 
			e_554.value = opargs;
		}
		else 
		{ 
		if(e_554.value != opargs && !e_554.value.match(opargs))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		IStrategoTerm mkterm_1_0 = null;
		IStrategoTerm mkterm_1_1 = null;
		IStrategoTerm mkterm_1_2 = null;
// mkterm_1_2 keeps the input term, because term is later overwritten by the built key while the
// lookup still needs the input as its current term.
mkterm_1_1 = term; 
mkterm_1_0 = stratego_rtg.const193; 
mkterm_1_2 = mkterm_1_1; 
// the lookup key is the constructor applied to the fixed argument list; any failure gives the empty list
if (g_554.value != null) { 
// For example, F(x, y) gives the key F applied to constCons48, and the key is then annotated with
// constCons48 as well.
mkterm_1_1 = context.invokePrimitive("SSL_mkterm", term, Term.NO_STRATEGIES, new IStrategoTerm[] { g_554.value, stratego_rtg.constCons48 }); 

 if (mkterm_1_1 != null) {
 { term = mkterm_1_1; 
 { IStrategoList annlist_2 = Term.checkListAnnos(termFactory, stratego_rtg.constCons48);
 term = termFactory.annotateTerm(term, annlist_2);
 } 

} 

 term = dr_lookup_all_rules_0_2.instance.invoke(context, mkterm_1_2, mkterm_1_0, term); 

if(term == null) {
 term = stratego_rtg.constNil3; 
} 

 } else {
 term = stratego_rtg.constNil3; 
} 

}
 else {
 term = stratego_rtg.constNil3; 
} 

	// The closure receives the same TermReference objects, not their values, so the filter step
	// can read the argument terms and every binding made above.
	lifted436 liftedc_436  = new lifted436(); liftedc_436.b_554 = b_554; liftedc_436.c_554 = c_554; liftedc_436.d_554 = d_554; liftedc_436.g_554 = g_554; liftedc_436.e_554 = e_554; liftedc_436.f_554 = f_554;
	term = filter_1_0.instance.invoke(context, term, liftedc_436); 
 
 if(term != null)
 {
 		context.popOnSuccess();
		return term;
 } 
	context.popOnFailure();
	return null; 
 } 
}
