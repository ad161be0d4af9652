/*
 * Looks up the values stored under rule name strc.const990 for the input term and passes (values,
 * input) to collectAll with lifted4923. The key argument is the fixed strc.constCons223 rather
 * than anything taken from the input. Only a null from collectAll makes this strategy fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;

public class fold_$File$Dependencies_1_0 extends Strategy 
{ 
   public static fold_$File$Dependencies_1_0 instance = new fold_$File$Dependencies_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy collectAll) {
      ITermFactory factory = context.getFactory();
		context.push("fold_FileDependencies_1_0");
		IStrategoTerm ruleValues = null;
		IStrategoTerm original = null;
		// original keeps the input because term is overwritten by the lookup result on the next
		// steps.
		original = term;
		IStrategoTerm ruleName = null;
		IStrategoTerm current = null;
		IStrategoTerm lookupTerm = null;
		current = term;
		ruleName = strc.const990;
		lookupTerm = current;
		// look up the rule values for this key; when none are found the empty list is used
		term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, strc.constCons223);
		if (term == null)
			term = strc.constNil9;
		ruleValues = term;
		term = original;
		// The input is paired unchanged, so collectAll sees both the looked-up values and the term
		// they were looked up for.
		term = factory.makeTuple(ruleValues, term);
		term = collectAll.invoke(context, term, lifted4923.instance);
		if (term == null) {
			context.popOnFailure();
			return null;
		}
		context.popOnSuccess();
		return term;
	}
}
