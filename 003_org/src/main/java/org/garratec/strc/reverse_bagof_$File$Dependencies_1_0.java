/*
 * Fetches the value stored under rule name strc.const990 with the fixed key strc.constCons223.
 * That value, or strc.constNil9 when the lookup gives null, goes to reverse_filter_2_0 with a
 * lifted4928 and the caller's collect. The input is passed to the lookup and bound as var_dep for
 * the helper; no shape test is made, so the key never depends on the input.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$File$Dependencies_1_0 extends Strategy 
{ 
	public static reverse_bagof_$File$Dependencies_1_0 instance = new reverse_bagof_$File$Dependencies_1_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current, final Strategy collect)
	{
		
		context.push("reverse_bagof_FileDependencies_1_0");
		final TermReference var_dep = new TermReference();
 		if(var_dep.value == null) var_dep.value = current; else if(var_dep.value != current && !var_dep.value.match(current)){ context.popOnFailure(); return null; }

		IStrategoTerm termName = null;
		termName = strc.const990;

		IStrategoTerm consTerm;

		consTerm = dr_lookup_rule_0_2.instance.invoke(context, current, termName, strc.constCons223);
		if(consTerm == null) consTerm = strc.constNil9;

		lifted4928 function_collect = new lifted4928();
 		function_collect.e_2065 = var_dep;

		current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
 		// Both outcomes pop the frame pushed at entry before returning.
 		if(current != null){ context.popOnSuccess(); return current; }
		context.popOnFailure();
		return null;
    }

}
