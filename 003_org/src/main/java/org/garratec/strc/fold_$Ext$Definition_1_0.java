/*
 * Accepts only a pair whose second element is itself a pair, shaped (a, (b, c)). It looks up the
 * values stored under rule name strc.const1482 and passes (values, input) to collectAll with
 * lifted5348. Any other shape, including a tuple of a different arity at either level, pops the
 * frame and returns null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;

public class fold_$Ext$Definition_1_0 extends Strategy 
{ 
   public static fold_$Ext$Definition_1_0 instance = new fold_$Ext$Definition_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy collectAll) {
      ITermFactory factory = context.getFactory();
		context.push("fold_ExtDefinition_1_0");
		IStrategoTerm first = null;
		IStrategoTerm second = null;
		IStrategoTerm third = null;
		IStrategoTerm ruleValues = null;
		IStrategoTerm original = null;

		if (term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2)
			{ context.popOnFailure();
			return null; }
		// The outer pair is confirmed here, but the inner check still has to pass before any
		// lookup is made.
		first = term.getSubterm(0);
		if (term.getSubterm(1).getTermType() != IStrategoTerm.TUPLE || term.getSubterm(1).getSubtermCount() != 2)
			{ context.popOnFailure();
			return null; }
		second = term.getSubterm(1).getSubterm(0);
		third = term.getSubterm(1).getSubterm(1);
		original = term;
		IStrategoTerm ruleName = null;
		IStrategoTerm current = null;
		IStrategoTerm lookupTerm = null;
		current = term;
		ruleName = strc.const1482;
		lookupTerm = current;
		// The key rebuilds (a, (b, c)) from the same three parts, with the annotations of both
		// tuples set from strc.constCons223. Inputs that differ only in those tuple annotations
		// therefore share a key; annotations on a, b and c are kept.
		term = factory.annotateTerm(factory.makeTuple(first, factory.annotateTerm(factory.makeTuple(second, third), Term.checkListAnnos(factory, strc.constCons223))), Term.checkListAnnos(factory, strc.constCons223));
		// look up the rule values for this key; when none are found the empty list is used
		term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, term);
		if (term == null)
			term = strc.constNil9;
		ruleValues = term;
		term = original;
		// Values come first and the untouched input second; when the lookup yields nothing, the
		// first element is strc.constNil9.
		term = factory.makeTuple(ruleValues, term);
		term = collectAll.invoke(context, term, lifted5348.instance);
		if (term == null) {
			context.popOnFailure();
			return null;
		}
		context.popOnSuccess();
		return term;
	}
}
