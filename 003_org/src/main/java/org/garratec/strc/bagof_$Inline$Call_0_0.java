/*
 * Matches CallT(SVar(name), rules, init), looks up the rules stored under strc.const1297 with a
 * key built from name alone, and passes the lookup result to filter_1_0 with a lifted5044
 * callback. The callback shares name, rules, init and the whole input, so it can inspect the full
 * call even though the key drops rules and init. Null is the failure result, and the pushed frame
 * is popped on every exit.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.dr_lookup_rule_0_2;
import org.garratec.stratego_lib.filter_1_0;

public class bagof_$Inline$Call_0_0 extends Strategy 
{ 
	public static bagof_$Inline$Call_0_0 instance = new bagof_$Inline$Call_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		ITermFactory termFactory = context.getFactory();
		context.push("bagof_InlineCall_0_0");
		TermReference rules = new TermReference();
		TermReference init = new TermReference();
		TermReference input = new TermReference();
		TermReference name = new TermReference();
		if (input.value == null)
			input.value = term;
		else if (input.value != term && !input.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		// match CallT(SVar(name), rules, init)
		if (term.getTermType() == 1 && Main._consCallT_3 == ((IStrategoAppl)term).getConstructor())
		{
			IStrategoTerm svar = term.getSubterm(0);
			if (svar.getTermType() == 1 && Main._consSVar_1 == ((IStrategoAppl)svar).getConstructor())
			{
				// name is the SVar's single argument, and rules and init are the call's second and
				// third arguments; a reference that is already bound must match instead.
				if (name.value == null)
					name.value = svar.getSubterm(0);
				else if (name.value != svar.getSubterm(0) && !name.value.match(svar.getSubterm(0)))
				{
					context.popOnFailure();
					return null;
				}
				if (rules.value == null)
					rules.value = term.getSubterm(1);
				else if (rules.value != term.getSubterm(1) && !rules.value.match(term.getSubterm(1)))
				{
					context.popOnFailure();
					return null;
				}
				if (init.value == null)
					init.value = term.getSubterm(2);
				else if (init.value != term.getSubterm(2) && !init.value.match(term.getSubterm(2)))
				{
					context.popOnFailure();
					return null;
				}
				IStrategoTerm ruleName = null;
				IStrategoTerm savedTerm = null;
				IStrategoTerm currentTerm = null;
				savedTerm = term;
				ruleName = strc.const1297;
				term = savedTerm;
				currentTerm = savedTerm;
				if (name.value != null)
				{
					// The key rebuilds the call with strc.constCons223 in the rules and init
					// slots, so CallT(SVar(f), [a], [b]) and CallT(SVar(f), [], [c]) share one
					// key.
					term = termFactory.annotateTerm(termFactory.makeAppl(Main._consCallT_3, termFactory.annotateTerm(termFactory.makeAppl(Main._consSVar_1, name.value), Term.checkListAnnos(termFactory, strc.constCons223)), strc.constCons223, strc.constCons223), Term.checkListAnnos(termFactory, strc.constCons223));
					// The matched call is the current term for the lookup; a null result becomes
					// strc.constNil9 so the filter still runs.
					term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, ruleName, term);
					if (term == null) term = strc.constNil9;
				}
				else
					term = strc.constNil9;
				lifted5044 filterStrategy = new lifted5044();
				filterStrategy.nameRef = name;
				filterStrategy.secondArgRef = rules;
				filterStrategy.thirdArgRef = init;
				filterStrategy.inputRef = input;
				term = filter_1_0.instance.invoke(context, term, filterStrategy);
				// If filtering returns null, the strategy fails below.
				if (term != null) { context.popOnSuccess(); return term; }
			}
		}
		context.popOnFailure();
		return null;
	}
}
