/*
 * Binds the input to both init and x, looks up the rules stored under strc.const1326 with the
 * fixed key strc.constCons223, and filters the result through a lifted5111 callback that holds x
 * and init. The input's shape is not checked and does not affect the lookup key.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Foo_0_0 extends Strategy 
{ 
	public static bagof_$Foo_0_0 instance = new bagof_$Foo_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("bagof_Foo_0_0");
		TermReference x = new TermReference();
		TermReference init = new TermReference();
		if (init.value == null)
			init.value = term;
		else if (init.value != term && !init.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		// x is bound to the same whole term as init, so the callback receives two references to
		// one value.
		if (x.value == null)
			x.value = term;
		else if (x.value != term && !x.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		IStrategoTerm ruleName = null;
		IStrategoTerm savedTerm = null;
		IStrategoTerm currentTerm = null;
		savedTerm = term;
		ruleName = strc.const1326;
		currentTerm = savedTerm;
		// A null lookup is replaced by strc.constNil9 so filter_1_0 always gets a term; a null
		// from the filter is the strategy's failure.
		term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, ruleName, strc.constCons223);
		if (term == null) term = strc.constNil9;
		lifted5111 filterStrategy = new lifted5111();
		filterStrategy.firstRef = x;
		filterStrategy.secondRef = init;
		term = filter_1_0.instance.invoke(context, term, filterStrategy);
		if (term != null) { context.popOnSuccess(); return term; }
		context.popOnFailure();
		return null;
	}
}
