/*
 * Parses the definition half of a (name, definition) pair and records it as a dynamic rule. The
 * parsed result must be a two-element tuple whose parts are bound to optionName and optionValue
 * or, if these are already bound, must match them. A tuple of defineValueTag and the value is then
 * stored through dr_set_rule under defineRuleName, keyed by the name, and the parsed pair is
 * returned. Any mismatch or failed step gives null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;
import org.garratec.stratego_lib._2_0;
import org.garratec.stratego_lib.dr_set_rule_0_3;

final class DefineRule extends Strategy 
{
	/**
	 * These bindings persist across calls, because invoke only sets them and never clears them, so
	 * a later call succeeds only on matching terms.
	 */
	TermReference optionValue;
	TermReference optionName;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		ITermFactory termFactory = context.getFactory();
		IStrategoTerm var_as_rule = null;
		IStrategoTerm var_rule_name = null;
		IStrategoTerm var_opt_source = null;
		IStrategoTerm var_opt = null;
		// parse the second element of the (name, definition) pair
		term = org.garratec.stratego_lib._2_0.instance.invoke(context, 
		term, 
				_Id.instance,
		ParseStrategoDefinition.instance
		);
		if (term == null) return null;
		{

			if (term.getTermType() != IStrategoTerm.TUPLE)
			{
				return null;

			} 
			if (term.getSubtermCount()!=2)
			{
				return null;
			}
			{

				// An identical object passes without calling match.
				if (optionName.value == null) optionName.value = term.getSubterm(0);
				else if (optionName.value != term.getSubterm(0) && !optionName.value.match(term.getSubterm(0))) return null;

				if (optionValue.value == null) optionValue.value = term.getSubterm(1);
				else if (optionValue.value != term.getSubterm(1) && !optionValue.value.match(term.getSubterm(1))) return null;
			}
			var_as_rule = term;
			var_opt_source = term;
			var_rule_name = strj.defineRuleName;
			term = var_opt_source;
			var_opt = var_opt_source;
			if (optionValue.value!=null)
			{
				// register a dynamic rule keyed by the option name
				term = 
				termFactory.makeTuple(strj.defineValueTag, optionValue.value);
				// The first argument is the whole parsed pair; if this call fails, control falls
				// through to the final return null.
				term = 
				org.garratec.stratego_lib.dr_set_rule_0_3.instance.invoke(context, var_opt, var_rule_name, optionName.value, term);
				if (term != null){
					term = var_as_rule;
					return term;
				}
			}
		}
		return null;  }
}
