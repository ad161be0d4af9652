/*
 * Works like the Build variant, but reads entries stored under strc.const1608 and filters them
 * through a lifted5495. An input of the form Anno(Op(strat, left), right) is split into bindings,
 * and the bound strat is packed into a lookup key. dr_lookup_rule_0_2 returns the stored value, or
 * null, which is replaced here by strc.constNil9. reverse_filter_2_0 then runs over that value
 * with the helper and the caller's collect, and its non-null result is returned.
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

public class reverse_bagof_$Expand$Overlay$In$Match_1_0 extends Strategy 
{ 
	public static reverse_bagof_$Expand$Overlay$In$Match_1_0 instance = new reverse_bagof_$Expand$Overlay$In$Match_1_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current, final Strategy collect)
	{
		final ITermFactory factory = context.getFactory();
		
		// The frame name pushed here is popped on every exit path, so any early return must call
		// popOnFailure first.
		context.push("reverse_bagof_ExpandOverlayInMatch_1_0");
		final TermReference var_left = new TermReference();
		final TermReference var_right = new TermReference();
		final TermReference var_op = new TermReference();
		final TermReference var_strat = new TermReference();
 		if(var_op.value == null) var_op.value = current; else if(var_op.value != current && !var_op.value.match(current)){ context.popOnFailure(); return null; }

		// Fails unless the input is an Anno application whose first subterm is an Op application;
		// the three bindings below take strat and left from the Op and right from the Anno.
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
				termName = strc.const1608;

				// Lookup key: Anno(Op(name, []), [])
				IStrategoTerm consTerm;
				if( var_strat.value != null )
				{
					// The key is built only when var_strat is bound; it rebuilds Anno(Op(strat,
					// ...)) with strc.constCons223 in every other slot, so left and right do not
					// affect the lookup.
					consTerm = factory.annotateTerm(factory.makeAppl(Main._consAnno_2, factory.annotateTerm(factory.makeAppl(Main._consOp_2, var_strat.value, strc.constCons223), Term.checkListAnnos(factory, strc.constCons223)), strc.constCons223), Term.checkListAnnos(factory, strc.constCons223));
 					consTerm = dr_lookup_rule_0_2.instance.invoke(context, e, termName, consTerm);
 					if(consTerm == null) consTerm = strc.constNil9;
 				}
				else consTerm = strc.constNil9;

				lifted5495 function_collect = new lifted5495();
 				function_collect.v_2367 = var_strat;
 				function_collect.s_2367 = var_left;
 				function_collect.t_2367 = var_right;
 				function_collect.u_2367 = var_op;

				current = reverse_filter_2_0.instance.invoke(context, consTerm, function_collect, collect);
 				// A null from reverse_filter_2_0 is not returned here; control falls through to
 				// the outer popOnFailure.
 				if(current != null){ context.popOnSuccess(); return current; }
			}
		}
		context.popOnFailure();
		return null;
    }

}
