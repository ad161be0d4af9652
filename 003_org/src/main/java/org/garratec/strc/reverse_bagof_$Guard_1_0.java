/*
 * Tries two alternatives for collecting entries under rule name strc.const1344. The first binds
 * the whole input as both var_guard and var_template, uses the input itself as the lookup key, and
 * filters the result with a lifted5143. If a binding clashes or the filter returns null, the input
 * is restored and the second alternative runs. The second accepts only the empty tuple, looks up
 * the constant key strc.const1345 and filters with a lifted5144. In both alternatives a null
 * lookup becomes strc.constNil9.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Guard_1_0 extends Strategy 
{ 
	public static reverse_bagof_$Guard_1_0 instance = new reverse_bagof_$Guard_1_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current, final Strategy collect)
	{
		
		context.push("reverse_bagof_Guard_1_0");

		// Saved so that the second alternative starts from the original input even after the first
		// one reassigns current.
		IStrategoTerm tmp_c1 = current;
		final TermReference var_template = new TermReference();
		final TermReference var_guard = new TermReference();

		// First alternative; on failure fall through to the nullary one
		first_alternative:
		{
 			if(var_guard.value == null) var_guard.value = current; else if(var_guard.value != current && !var_guard.value.match(current)){ break first_alternative; }
 			if(var_template.value == null) var_template.value = current; else if(var_template.value != current && !var_template.value.match(current)){ break first_alternative; }

			IStrategoTerm tmp_on_1 = null;

			tmp_on_1 = current;

			IStrategoTerm consTerm;

			consTerm = dr_lookup_rule_0_2.instance.invoke(context, tmp_on_1, strc.const1344, var_guard.value);
			if(consTerm == null) consTerm = strc.constNil9;

			lifted5143 function_collect = new lifted5143();
 			function_collect.o_2182 = var_template;
 			function_collect.p_2182 = var_guard;

			current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
			if(current != null){ context.popOnSuccess(); return current; }
		}
		// Exits from first_alternative do not pop the frame; the second alternative's own returns
		// do.
		current = tmp_c1;

		final TermReference var_nullary_template = new TermReference();
 		if(var_nullary_template.value == null) var_nullary_template.value = current; else if(var_nullary_template.value != current && !var_nullary_template.value.match(current)){ context.popOnFailure(); return null; }
		// Example: () passes, while (a) or any non-tuple term pops the frame and fails.
		if(!(current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 0)) { context.popOnFailure(); return null; }

 		IStrategoTerm termName = null;
		IStrategoTerm tmp_on_2 = null;

		tmp_on_2 = current;
		termName = strc.const1344;

		IStrategoTerm consTerm;

		consTerm = dr_lookup_rule_0_2.instance.invoke(context, tmp_on_2, termName, strc.const1345);
		if(consTerm == null) consTerm = strc.constNil9;

		lifted5144 function_collect = new lifted5144();
 		function_collect.g_2182 = var_nullary_template;

		current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
		if(current == null){ context.popOnFailure(); return null; }
		context.popOnSuccess(); return current;
    }

}
