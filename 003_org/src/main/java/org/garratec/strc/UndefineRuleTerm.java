/*
 * Removes the dynamic rule named by strc.undefinedRuleName for a key taken from a three-subterm
 * tuple, returning the undefine call's result, or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_undefine_rule_0_2;

/**
 * Matches a triple (term type 7) and undefines the dynamic rule keyed by its second element.
 */
final class UndefineRuleTerm extends Strategy 
{ 
	public static final UndefineRuleTerm instance = new UndefineRuleTerm();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm _term) {
		IStrategoTerm ruleKey = null;
		IStrategoTerm triple = null;
		IStrategoTerm result;
		// Any other term type or subterm count fails at once without touching the rule.
		if (_term.getTermType() == 7 && _term.getSubtermCount() == 3) {
			ruleKey = _term.getSubterm(1);
			triple = _term;
			// The whole tuple stays the current term; only its middle subterm serves as key.
			result = dr_undefine_rule_0_2.instance.invoke(context, triple, strc.undefinedRuleName, ruleKey);
			if (result != null) {
				return result;
			}
		}
		return null;
	}
}
