/*
 * Accepts only tuple terms, meaning terms whose constructor from SSL_get_constructor is the empty
 * string, and gathers rule results for them. The tuple's argument list is bound to f_547, and a
 * key is built from const217 with constCons48 as both its arguments and its annotations. The
 * lookup uses const196 and the original tuple; a failed key build or lookup gives constNil3. The
 * list is then filtered with lifted427, which receives all the bindings, and the strategy fails if
 * the filter returns null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_all_rules_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bigbagof_rtgfc_$Tuple$User$Type_0_2 extends Strategy 
{ 
 public static bigbagof_rtgfc_$Tuple$User$Type_0_2 instance = new bigbagof_rtgfc_$Tuple$User$Type_0_2(); 

 @Override 
 public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm svar_c, IStrategoTerm svar_d) 
 { 

 
ITermFactory termFactory = context.getFactory(); 

TermReference c_547 = new TermReference(svar_c); 
TermReference d_547 = new TermReference(svar_d); 
 
 		context.push("bigbagof_rtgfc_TupleUserType_0_2");
TermReference e_547 = new TermReference(); 
TermReference f_547 = new TermReference(); 
TermReference g_547 = new TermReference(); 
 
		if(g_547.value == null)
		{ 
			g_547.value = term;
		}
		else 
		{ 
		if(g_547.value != term && !g_547.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		if(e_547.value == null)
		{ 
			e_547.value = term;
		}
		else 
		{ 
		if(e_547.value != term && !e_547.value.match(term))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
// tuples have the empty string as constructor
IStrategoTerm cons = context.invokePrimitive("SSL_get_constructor", term, Term.NO_STRATEGIES, new IStrategoTerm[] { term });			if(cons.getTermType() != IStrategoTerm.STRING ||  !"".equals(((IStrategoString) cons).stringValue()))
			{
				context.popOnFailure();
		return null;} 
 
// For a tuple (x, y), SSL_get_arguments gives the list [x, y], which is bound to f_547 for the
// closure.
IStrategoTerm opargs = context.invokePrimitive("SSL_get_arguments", term, Term.NO_STRATEGIES, new IStrategoTerm[] { term }); if(f_547.value == null)
		{ 
			f_547.value = opargs;
		}
		else 
		{ 
		if(f_547.value != opargs && !f_547.value.match(opargs))
		{ 
			context.popOnFailure();
			return null;
		} 
		} 
 
		IStrategoTerm mkterm_1_0 = null;
		IStrategoTerm mkterm_1_1 = null;
		IStrategoTerm mkterm_1_2 = null;
mkterm_1_1 = term; 
mkterm_1_0 = stratego_rtg.const196; 
// mkterm_1_2 keeps the tuple for the lookup's current term, because term is replaced by the
// annotated key before the call.
mkterm_1_2 = mkterm_1_1; 
// Unlike the application case, the key's constructor is the fixed const217 rather than the tuple's
// own constructor, so every tuple is looked up under the same key.
mkterm_1_1 = context.invokePrimitive("SSL_mkterm", term, Term.NO_STRATEGIES, new IStrategoTerm[] { stratego_rtg.const217, stratego_rtg.constCons48 }); 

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
 // A null from SSL_mkterm skips the lookup entirely and gives the filter constNil3.
 term = stratego_rtg.constNil3; 
} 

	// lifted427 receives the term arguments c_547 and d_547, the tuple in e_547 and g_547, and its
	// argument list in f_547.
	lifted427 liftedc_427  = new lifted427(); liftedc_427.c_547 = c_547; liftedc_427.d_547 = d_547; liftedc_427.e_547 = e_547; liftedc_427.f_547 = f_547; liftedc_427.g_547 = g_547;
	term = filter_1_0.instance.invoke(context, term, liftedc_427); 
 
 if(term != null)
 {
 		context.popOnSuccess();
		return term;
 } 
	context.popOnFailure();
	return null; 
 } 
}
