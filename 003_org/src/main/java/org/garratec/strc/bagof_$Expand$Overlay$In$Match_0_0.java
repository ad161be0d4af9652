/*
 * Matches an input of the form Anno(Op(name, args), annos), looks up the rules stored under
 * strc.const1608 with a key built from name alone, and passes the lookup result to filter_1_0 with
 * a lifted5496 callback. The callback shares all four bound references, including the whole input,
 * so it can compare each entry against the parts of the matched term. Null is the failure result,
 * and the context frame is popped on every exit.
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

public class bagof_$Expand$Overlay$In$Match_0_0 extends Strategy 
{ 
	public static bagof_$Expand$Overlay$In$Match_0_0 instance = new bagof_$Expand$Overlay$In$Match_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		ITermFactory termFactory = context.getFactory();
		// Pushed under the strategy's name; each return below pops it again, with popOnSuccess
		// only when a result is returned.
		context.push("bagof_ExpandOverlayInMatch_0_0");
		TermReference args = new TermReference();
		TermReference annos = new TermReference();
		TermReference input = new TermReference();
		TermReference name = new TermReference();
		// Binds input to the whole term; a reference that is already bound must instead match the
		// term, and a mismatch fails the strategy.
		if (input.value == null)
			input.value = term;
		else if (input.value != term && !input.value.match(term))
		{
			context.popOnFailure();
			return null;
		}
		// match Anno(Op(name, args), annos)
		if (term.getTermType() == 1 && Main._consAnno_2 == ((IStrategoAppl)term).getConstructor())
		{
			IStrategoTerm op = term.getSubterm(0);
			if (op.getTermType() == 1 && Main._consOp_2 == ((IStrategoAppl)op).getConstructor())
			{
				if (name.value == null)
					name.value = op.getSubterm(0);
				else if (name.value != op.getSubterm(0) && !name.value.match(op.getSubterm(0)))
				{
					context.popOnFailure();
					return null;
				}
				if (args.value == null)
					args.value = op.getSubterm(1);
				else if (args.value != op.getSubterm(1) && !args.value.match(op.getSubterm(1)))
				{
					context.popOnFailure();
					return null;
				}
				if (annos.value == null)
					annos.value = term.getSubterm(1);
				else if (annos.value != term.getSubterm(1) && !annos.value.match(term.getSubterm(1)))
				{
					context.popOnFailure();
					return null;
				}
				IStrategoTerm ruleName = null;
				IStrategoTerm savedTerm = null;
				IStrategoTerm currentTerm = null;
				savedTerm = term;
				ruleName = strc.const1608;
				term = savedTerm;
				currentTerm = savedTerm;
				if (name.value != null)
				{
					// The key keeps only name and puts strc.constCons223 in the args and
					// annotation slots, so inputs Anno(Op(f, [x]), [a]) and Anno(Op(f, [y]), [])
					// share one key; args and annos reach only the filter callback.
					term = termFactory.annotateTerm(termFactory.makeAppl(Main._consAnno_2, termFactory.annotateTerm(termFactory.makeAppl(Main._consOp_2, name.value, strc.constCons223), Term.checkListAnnos(termFactory, strc.constCons223)), strc.constCons223), Term.checkListAnnos(termFactory, strc.constCons223));
					// currentTerm, the matched input, is the current term for the lookup; a null
					// result is replaced by strc.constNil9 so the filter still runs.
					term = dr_lookup_rule_0_2.instance.invoke(context, currentTerm, ruleName, term);
					if (term == null) term = strc.constNil9;
				}
				else
					term = strc.constNil9;
				lifted5496 filterStrategy = new lifted5496();
				filterStrategy.firstTermRef = name;
				filterStrategy.secondTermRef = args;
				filterStrategy.thirdTermRef = annos;
				filterStrategy.fourthTermRef = input;
				// filter_1_0 applies the callback to each element of the lookup result; a null
				// return fails the strategy below.
				term = filter_1_0.instance.invoke(context, term, filterStrategy);
				if (term != null) { context.popOnSuccess(); return term; }
			}
		}
		context.popOnFailure();
		return null;
	}
}
