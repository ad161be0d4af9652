/*
 * Fetches the value stored under rule name strc.const1326 with the constant key strc.constCons223,
 * using strc.constNil9 in place of a null lookup. It then filters that value through
 * reverse_filter_2_0 with a lifted5110 and the caller's collect. No shape test is made on the
 * input.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Foo_1_0 extends Strategy 
{ 
	public static reverse_bagof_$Foo_1_0 instance = new reverse_bagof_$Foo_1_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current, final Strategy collect)
	{
		
		context.push("reverse_bagof_Foo_1_0");
		final TermReference var_a = new TermReference();
		final TermReference var_bs = new TermReference();
 		// var_bs and var_a are both bound to the same whole input term and reach the helper as
 		// g_2164 and f_2164.
 		if(var_bs.value == null) var_bs.value = current; else if(var_bs.value != current && !var_bs.value.match(current)){ context.popOnFailure(); return null; }
 		if(var_a.value == null) var_a.value = current; else if(var_a.value != current && !var_a.value.match(current)){ context.popOnFailure(); return null; }

		IStrategoTerm termName = null;
		termName = strc.const1326;

		IStrategoTerm consTerm;

		consTerm = dr_lookup_rule_0_2.instance.invoke(context, current, termName, strc.constCons223);
		if(consTerm == null) consTerm = strc.constNil9;

		lifted5110 function_collect = new lifted5110();
 		function_collect.f_2164 = var_a;
 		function_collect.g_2164 = var_bs;

		current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
 		// A null filter result pops the frame and fails the call.
 		if(current != null){ context.popOnSuccess(); return current; }
		context.popOnFailure();
		return null;
    }

}
