/*
 * Looks up the values stored under rule name strc.const1041, with the input term as both lookup
 * term and key. It pairs the result, or strc.constNil9 when there is none, with the input and
 * passes the pair to collectAll with lifted4941. It returns collectAll's result and fails only
 * when that is null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;

public class fold_$Imported$From_1_0 extends Strategy 
{ 
   public static fold_$Imported$From_1_0 instance = new fold_$Imported$From_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy collectAll) {
      ITermFactory factory = context.getFactory();
		context.push("fold_ImportedFrom_1_0");
		IStrategoTerm keyTerm = null;
		IStrategoTerm ruleValues = null;
		IStrategoTerm original = null;
		// Unlike the key in the Escapes strategy, this key keeps the input's own annotations.
		keyTerm = term;
		original = term;
		IStrategoTerm lookupTerm = null;
		lookupTerm = term;
		// look up the rule values for this key; when none are found the empty list is used
		term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, strc.const1041, keyTerm);
		if (term == null)
			term = strc.constNil9;
		ruleValues = term;
		term = original;
		// Example: if the lookup yields null for input t, collectAll receives (strc.constNil9, t).
		term = factory.makeTuple(ruleValues, term);
		term = collectAll.invoke(context, term, lifted4941.instance);
		if (term == null) {
			context.popOnFailure();
			return null;
		}
		context.popOnSuccess();
		return term;
	}
}
