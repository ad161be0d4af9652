/*
 * Binds the input to s and args, looks up the rules stored under strc.const1469 keyed by the input
 * itself, and filters the result with a lifted5325 callback that holds both references. The
 * input's shape is not checked.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Ho$Arg_0_0 extends Strategy 
{ 
	public static bagof_$Ho$Arg_0_0 instance = new bagof_$Ho$Arg_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("bagof_HoArg_0_0");
		TermReference args = new TermReference();
		TermReference s = new TermReference();
		if (s.value == null)
			s.value = term;
		else if (s.value != term && !s.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		if (args.value == null)
			args.value = term;
		else if (args.value != term && !args.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		IStrategoTerm currentTerm = null;
		currentTerm = term;
		// s.value is the whole input, so the key equals the current term; a null lookup is
		// replaced by strc.constNil9 before filtering, and a null filter result fails the
		// strategy.
		term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, strc.const1469, s.value);
		if (term == null) term = strc.constNil9;
		lifted5325 filterStrategy = new lifted5325();
		filterStrategy.first = args;
		filterStrategy.second = s;
		term = filter_1_0.instance.invoke(context, term, filterStrategy);
		if (term != null) { context.popOnSuccess(); return term; }
		context.popOnFailure();
		return null;
	}
}
