/*
 * Takes a three-element tuple and calls dr_undefine_rule_0_2 with the whole tuple as the current
 * term, strc.undefinedRuleName, and the middle element as the key; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_undefine_rule_0_2;

final class UndefineRuleStrategy extends Strategy
{
	public static final UndefineRuleStrategy instance = new UndefineRuleStrategy();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm arg0)
	{ 
		IStrategoTerm tuple = null;
		IStrategoTerm key = null;
		if (arg0.getTermType() != IStrategoTerm.TUPLE)
			return null;
		if (arg0.getSubtermCount() != 3)
			return null;
		// Elements 0 and 2 are never read, so for (a, k, c) the key is k.
		key = arg0.getSubterm(1);
		tuple = arg0;
		arg0 = dr_undefine_rule_0_2.instance.invoke(context, tuple, strc.undefinedRuleName, key);
		if (arg0 == null)
			return null;
		return arg0; 
	}
}
