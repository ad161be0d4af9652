/*
 * Takes its input as is, looks up the rules stored under strc.const990 with strc.constCons223 as
 * the fixed key, and filters the result with a lifted4929 callback that shares only the input
 * reference. No pattern is matched on the input; the key does not depend on it, and the input
 * reaches only the callback.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$File$Dependencies_0_0 extends Strategy 
{ 
	public static bagof_$File$Dependencies_0_0 instance = new bagof_$File$Dependencies_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("bagof_FileDependencies_0_0");
		TermReference input = new TermReference();
		if (input.value == null)
			input.value = term;
		else if (input.value != term && !input.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		IStrategoTerm ruleName = null;
		IStrategoTerm savedTerm = null;
		IStrategoTerm currentTerm = null;
		savedTerm = term;
		ruleName = strc.const990;
		currentTerm = savedTerm;
		// The input is passed only as the current term; a null lookup result becomes
		// strc.constNil9 so filtering still runs.
		term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, ruleName, strc.constCons223);
		if (term == null) term = strc.constNil9;
		lifted4929 filterStrategy = new lifted4929();
		filterStrategy.inputRef = input;
		term = filter_1_0.instance.invoke(context, term, filterStrategy);
		if (term != null) { context.popOnSuccess(); return term; }
		context.popOnFailure();
		return null;
	}
}
