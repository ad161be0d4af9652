/*
 * Looks up entries under rule name strc.const1260, keyed by the input term re-annotated with
 * strc.constCons286, and filters them through reverse_filter_2_0 with a lifted5000 and the
 * caller's collect. The input is bound twice, as var_t and var_frameOf_t, and its original
 * annotation list is bound as var_annos, so the helper sees both the term and the annotations that
 * the key drops. A null lookup becomes strc.constNil9.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Frame$Of_1_0 extends Strategy 
{ 
	public static reverse_bagof_$Frame$Of_1_0 instance = new reverse_bagof_$Frame$Of_1_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current, final Strategy collect)
	{
		final ITermFactory factory = context.getFactory();
		
		context.push("reverse_bagof_FrameOf_1_0");
		final TermReference var_annos = new TermReference();
		final TermReference var_t = new TermReference();
		final TermReference var_frameOf_t = new TermReference();
 		if(var_t.value == null) var_t.value = current; else if(var_t.value != current && !var_t.value.match(current)){ context.popOnFailure(); return null; }
 		if(var_frameOf_t.value == null) var_frameOf_t.value = current; else if(var_frameOf_t.value != current && !var_frameOf_t.value.match(current)){ context.popOnFailure(); return null; }
		// The annotations are read from the input before the key replaces them, so the helper
		// keeps them.
		IStrategoList tmp_1 = current.getAnnotations();
 		if(var_annos.value == null) var_annos.value = tmp_1; else if(var_annos.value != tmp_1 && !var_annos.value.match(tmp_1)){ context.popOnFailure(); return null; }

		IStrategoTerm termName = null;
		termName = strc.const1260;

		// Lookup key: the matched term with fixed annotations
		IStrategoTerm consTerm;
		if( var_frameOf_t.value != null )
		{
 			// annotateTerm gives the term the annotations from strc.constCons286 in place of its
 			// own, so inputs that differ only in their annotations map to one key.
 			consTerm = factory.annotateTerm(var_frameOf_t.value, Term.checkListAnnos(factory, strc.constCons286));
 			consTerm = dr_lookup_rule_0_2.instance.invoke(context, current, termName, consTerm);
 			if(consTerm == null) consTerm = strc.constNil9;
 		}
		else consTerm = strc.constNil9;

		lifted5000 function_collect = new lifted5000();
 		function_collect.t_2100 = var_frameOf_t;
 		function_collect.r_2100 = var_annos;
 		function_collect.s_2100 = var_t;

		current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
 		if(current != null){ context.popOnSuccess(); return current; }
		context.popOnFailure();
		return null;
    }

}
