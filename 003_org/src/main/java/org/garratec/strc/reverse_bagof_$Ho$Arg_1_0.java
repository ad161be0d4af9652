/*
 * Looks up the value stored under rule name strc.const1469, using the whole input as the key, and
 * filters it through reverse_filter_2_0 with a lifted5324 and the caller's collect; strc.constNil9
 * replaces a null lookup. The input is bound both as var_f and as var_name, and both go to the
 * helper.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Ho$Arg_1_0 extends Strategy 
{ 
	public static reverse_bagof_$Ho$Arg_1_0 instance = new reverse_bagof_$Ho$Arg_1_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current, final Strategy collect)
	{
		
		context.push("reverse_bagof_HoArg_1_0");
		final TermReference var_name = new TermReference();
		final TermReference var_f = new TermReference();
 		if(var_f.value == null) var_f.value = current; else if(var_f.value != current && !var_f.value.match(current)){ context.popOnFailure(); return null; }
 		if(var_name.value == null) var_name.value = current; else if(var_name.value != current && !var_name.value.match(current)){ context.popOnFailure(); return null; }

		IStrategoTerm termName = null;
		termName = strc.const1469;

		IStrategoTerm consTerm;

		// var_f.value is passed as the key rather than current, so the key is whatever var_f holds
		// after the binding step above.
		consTerm = dr_lookup_rule_0_2.instance.invoke(context, current, termName, var_f.value);
		if(consTerm == null) consTerm = strc.constNil9;

		lifted5324 function_collect = new lifted5324();
 		function_collect.i_2277 = var_name;
 		function_collect.j_2277 = var_f;

		current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
 		if(current != null){ context.popOnSuccess(); return current; }
		context.popOnFailure();
		return null;
    }

}
