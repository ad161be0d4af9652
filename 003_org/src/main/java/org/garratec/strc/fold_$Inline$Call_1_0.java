/*
 * Accepts only a CallT application (Main._consCallT_3) whose first argument is an SVar application
 * (Main._consSVar_1). It reads the values stored under rule name strc.const1297 and hands (values,
 * input) to collectAll with lifted5047. The lookup key is rebuilt from the strategy variable's
 * name alone. Every exit pops the frame pushed on entry.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;

public class fold_$Inline$Call_1_0 extends Strategy 
{ 
   public static fold_$Inline$Call_1_0 instance = new fold_$Inline$Call_1_0();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy collectAll) {
      ITermFactory factory = context.getFactory();
		context.push("fold_InlineCall_1_0");
		IStrategoTerm name = null;
		IStrategoTerm ruleValues = null;
		IStrategoTerm original = null;

		// A non-application input, another constructor, or a first argument that is not SVar pops
		// the frame and returns null before any lookup is made.
		if (term.getTermType() != IStrategoTerm.APPL || Main._consCallT_3 != ((IStrategoAppl)term).getConstructor())
			{ context.popOnFailure();
			return null; }
		if (term.getSubterm(0).getTermType() != IStrategoTerm.APPL || Main._consSVar_1 != ((IStrategoAppl)term.getSubterm(0)).getConstructor())
			{ context.popOnFailure();
			return null; }
		// name is the SVar's only argument and the only part of the input that reaches the key.
		name = term.getSubterm(0).getSubterm(0);
		original = term;
		IStrategoTerm ruleName = null;
		IStrategoTerm current = null;
		IStrategoTerm lookupTerm = null;
		current = term;
		ruleName = strc.const1297;
		lookupTerm = current;
		// Example: CallT(SVar(n), s1, t1) and CallT(SVar(n), s2, t2) yield one key, since both
		// trailing arguments become strc.constCons223 and both applications get their annotations
		// from that list.
		term = factory.annotateTerm(factory.makeAppl(Main._consCallT_3, factory.annotateTerm(factory.makeAppl(Main._consSVar_1, name), Term.checkListAnnos(factory, strc.constCons223)), strc.constCons223, strc.constCons223), Term.checkListAnnos(factory, strc.constCons223));
		// look up the rule values for this key; when none are found the empty list is used
		term = dr_lookup_rule_0_2.instance.invoke(context, lookupTerm, ruleName, term);
		if (term == null)
			term = strc.constNil9;
		ruleValues = term;
		term = original;
		term = factory.makeTuple(ruleValues, term);
		term = collectAll.invoke(context, term, lifted5047.instance);
		if (term == null) {
			context.popOnFailure();
			return null;
		}
		context.popOnSuccess();
		return term;
	}
}
