/*
 * Binds the input to imp and path, looks up the rules stored under strc.const1041 keyed by that
 * input, and filters the result through a lifted4947 callback that shares both references. The
 * input's shape is not checked here.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Imported$From_0_0 extends Strategy 
{ 
	public static bagof_$Imported$From_0_0 instance = new bagof_$Imported$From_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		context.push("bagof_ImportedFrom_0_0");
		TermReference path = new TermReference();
		TermReference imp = new TermReference();
		if (imp.value == null)
			imp.value = term;
		else if (imp.value != term && !imp.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		// path holds the same whole term as imp; the callback receives path as its first reference
		// and imp as its second.
		if (path.value == null)
			path.value = term;
		else if (path.value != term && !path.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		IStrategoTerm currentTerm = null;
		currentTerm = term;
		// The key is the input itself; a null result becomes strc.constNil9 so filtering still
		// runs, and a null filter result fails the strategy.
		term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, strc.const1041, imp.value);
		if (term == null) term = strc.constNil9;
		lifted4947 filterStrategy = new lifted4947();
		filterStrategy.firstRef = path;
		filterStrategy.secondRef = imp;
		term = filter_1_0.instance.invoke(context, term, filterStrategy);
		if (term != null) { context.popOnSuccess(); return term; }
		context.popOnFailure();
		return null;
	}
}
