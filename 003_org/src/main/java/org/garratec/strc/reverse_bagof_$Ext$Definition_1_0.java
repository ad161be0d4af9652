/*
 * Looks up the entries stored under rule name strc.const1482 for a definition tuple shaped (name,
 * (arity, type)). The three parts are bound, rebuilt into a fresh key tuple, and passed with the
 * input to dr_lookup_rule_0_2; a null lookup becomes strc.constNil9. The resulting value, a
 * lifted5353 holding the bindings, and the caller's collect are handed to reverse_filter_2_0, and
 * its non-null result is returned after the frame is popped.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Ext$Definition_1_0 extends Strategy 
{ 
	public static reverse_bagof_$Ext$Definition_1_0 instance = new reverse_bagof_$Ext$Definition_1_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current, final Strategy collect)
	{
		final ITermFactory factory = context.getFactory();
		
		context.push("reverse_bagof_ExtDefinition_1_0");
		final TermReference var_name = new TermReference();
		final TermReference var_arity = new TermReference();
		final TermReference var_type = new TermReference();
		final TermReference var_tp = new TermReference();
 		// var_tp captures the whole input term, annotations included, and is later passed to the
 		// helper as l_2293.
 		if(var_tp.value == null) var_tp.value = current; else if(var_tp.value != current && !var_tp.value.match(current)){ context.popOnFailure(); return null; }

		// The outer tuple and the inner tuple must each have exactly two elements. Example: ("f",
		// (2, T)) binds var_name to "f", var_arity to 2 and var_type to T, while ("f", 2) fails at
		// the inner test.
		if(current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2)
		{
 			if(var_name.value == null) var_name.value = current.getSubterm(0); else if(var_name.value != current.getSubterm(0) && !var_name.value.match(current.getSubterm(0))){ context.popOnFailure(); return null; }
			IStrategoTerm tmp1 = current.getSubterm(1);
			if(tmp1.getTermType() == IStrategoTerm.TUPLE && tmp1.getSubtermCount() == 2)
			{
 				if(var_arity.value == null) var_arity.value = tmp1.getSubterm(0); else if(var_arity.value != tmp1.getSubterm(0) && !var_arity.value.match(tmp1.getSubterm(0))){ context.popOnFailure(); return null; }
 				if(var_type.value == null) var_type.value = tmp1.getSubterm(1); else if(var_type.value != tmp1.getSubterm(1) && !var_type.value.match(tmp1.getSubterm(1))){ context.popOnFailure(); return null; }

				IStrategoTerm tp = null;

				IStrategoTerm tmp_1 = null;

				tmp_1 = current;
				tp = tmp_1;

				IStrategoTerm termName = null;
				termName = strc.const1482;

				// Lookup key: (name, (arity, type))
				IStrategoTerm consTerm;
				if( var_name.value != null && var_arity.value != null && var_type.value != null )
				{
					// The key rebuilds (name, (arity, type)) from the bindings but gives both
					// tuples the annotations from strc.constCons223, so the input's own
					// annotations take no part in the lookup.
					consTerm = factory.annotateTerm(factory.makeTuple(var_name.value, factory.annotateTerm(factory.makeTuple(var_arity.value, var_type.value), Term.checkListAnnos(factory, strc.constCons223))), Term.checkListAnnos(factory, strc.constCons223));
 					consTerm = dr_lookup_rule_0_2.instance.invoke(context, tp, termName, consTerm);
 					if(consTerm == null) consTerm = strc.constNil9;
 				}
				else consTerm = strc.constNil9;

				lifted5353 function_collect = new lifted5353();
 				function_collect.m_2293 = var_name;
 				function_collect.n_2293 = var_arity;
 				function_collect.o_2293 = var_type;
 				function_collect.l_2293 = var_tp;

				current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
 				if(current != null){ context.popOnSuccess(); return current; }
			}
		}
		context.popOnFailure();
		return null;
    }

}
