/*
 * Collects the entries stored under rule name strc.const1611 for an input shaped Anno(Op(strat,
 * left), right). The input is split into bindings, a key is rebuilt from the bound strat, and
 * dr_lookup_rule_0_2 fetches the stored value for it, with strc.constNil9 used when the lookup
 * returns null. That value, a lifted5486 carrying the four bindings, and the caller's collect go
 * to reverse_filter_2_0, whose non-null result is returned.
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
import org.garratec.stratego_lib.reverse_filter_2_0;

public class reverse_bagof_$Expand$Overlay$In$Build_1_0 extends Strategy 
{ 
	public static reverse_bagof_$Expand$Overlay$In$Build_1_0 instance = new reverse_bagof_$Expand$Overlay$In$Build_1_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current, final Strategy collect)
	{
		final ITermFactory factory = context.getFactory();
		
		// Every return below pops this frame, with popOnSuccess on a result and popOnFailure
		// otherwise, which keeps the context stack balanced.
		context.push("reverse_bagof_ExpandOverlayInBuild_1_0");
		final TermReference var_left = new TermReference();
		final TermReference var_right = new TermReference();
		final TermReference var_op = new TermReference();
		final TermReference var_strat = new TermReference();
 		// var_op holds the whole input before the shape test; a clash with an existing binding
 		// fails the call at once.
 		if(var_op.value == null) var_op.value = current; else if(var_op.value != current && !var_op.value.match(current)){ context.popOnFailure(); return null; }

		// Example: Anno(Op(s, xs), r) binds var_strat to s, var_left to xs and var_right to r; any
		// other shape falls through to the failure exit at the end.
		if(current.getTermType() == IStrategoTerm.APPL && Main._consAnno_2 == ((IStrategoAppl) current).getConstructor())
		{
			IStrategoTerm annoTerm = null;
			annoTerm = current.getSubterm(0);
			if(annoTerm.getTermType() == IStrategoTerm.APPL && Main._consOp_2 == ((IStrategoAppl) annoTerm).getConstructor())
			{
	 			if(var_strat.value == null) var_strat.value = annoTerm.getSubterm(0); else if(var_strat.value != annoTerm.getSubterm(0) && !var_strat.value.match(annoTerm.getSubterm(0))){ context.popOnFailure(); return null; }
	 			if(var_left.value == null) var_left.value = annoTerm.getSubterm(1); else if(var_left.value != annoTerm.getSubterm(1) && !var_left.value.match(annoTerm.getSubterm(1))){ context.popOnFailure(); return null; }
	 			if(var_right.value == null) var_right.value = current.getSubterm(1); else if(var_right.value != current.getSubterm(1) && !var_right.value.match(current.getSubterm(1))){ context.popOnFailure(); return null; }

				IStrategoTerm e = null;

				IStrategoTerm tmp_1 = null;

				tmp_1 = current;
				e = tmp_1;

				IStrategoTerm termName = null;
				termName = strc.const1611;

				// Lookup key: Anno(Op(name, []), [])
				IStrategoTerm consTerm;
				if( var_strat.value != null )
				{
					// Only var_strat enters the key; the Op arguments and both annotation lists
					// come from strc.constCons223, so inputs that differ only in left or right
					// share one lookup.
					consTerm = factory.annotateTerm(factory.makeAppl(Main._consAnno_2, factory.annotateTerm(factory.makeAppl(Main._consOp_2, var_strat.value, strc.constCons223), Term.checkListAnnos(factory, strc.constCons223)), strc.constCons223), Term.checkListAnnos(factory, strc.constCons223));
 					consTerm = dr_lookup_rule_0_2.instance.invoke(context, e, termName, consTerm);
 					if(consTerm == null) consTerm = strc.constNil9;
 				}
				else consTerm = strc.constNil9;

				lifted5486 function_collect = new lifted5486();
 				function_collect.j_2361 = var_strat;
 				function_collect.g_2361 = var_left;
 				function_collect.h_2361 = var_right;
 				function_collect.i_2361 = var_op;

				current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
 				if(current != null){ context.popOnSuccess(); return current; }
			}
		}
		context.popOnFailure();
		return null;
    }

}
