/*
 * Accepts a 3-tuple and rebuilds it as a new tuple annotated from strc.constCons223, which serves
 * as the key of a rule-pointer lookup under strc.const1527. From the returned 3-tuple,
 * split_fetch_1_0 with the helper lifted5429 splits the rule list, and conc_0_0 joins it again.
 * hashtable_put_0_2 then stores the result using the other two parts. The call returns the term
 * the helper binds in x_1, and it fails on any other input shape or any failed step.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.dr_lookup_rule_pointer_0_2;
import org.garratec.stratego_lib.hashtable_put_0_2;
import org.garratec.stratego_lib.split_fetch_1_0;

public class once_$Is$Created_0_0 extends Strategy {

	public static once_$Is$Created_0_0 instance = new once_$Is$Created_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		ITermFactory factory = context.getFactory();
		context.push("once_IsCreated_0_0");
		IStrategoTerm rules = null;
		TermReference bs = new TermReference();
		TermReference bs_1 = new TermReference();
		TermReference bs_2 = new TermReference();
		TermReference x = new TermReference();
		TermReference x_1 = new TermReference();
		IStrategoTerm b = null;
		IStrategoTerm T = null;
		IStrategoTerm a = null;
		IStrategoTerm s_1 = null;
		IStrategoTerm s = null;
		IStrategoTerm t1 = null;
		// x keeps the whole input tuple and later goes to the helper by reference.
		if(x.value == null)
			x.value = term;
		else if(x.value != term && !x.value.match(term)) {
			context.popOnFailure();
			return null;
		}
		// Tuples of any other arity, and non-tuples, fail without a lookup.
		if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3) {
			if(bs.value == null)
				bs.value = term.getSubterm(0);
			else if(bs.value != term.getSubterm(0) && !bs.value.match(term.getSubterm(0))) {
				context.popOnFailure();
				return null;
			}
			if(bs_1.value == null)
				bs_1.value = term.getSubterm(1);
			else if(bs_1.value != term.getSubterm(1) && !bs_1.value.match(term.getSubterm(1))) {
				context.popOnFailure();
				return null;
			}
			if(bs_2.value == null)
				bs_2.value = term.getSubterm(2);
			else if(bs_2.value != term.getSubterm(2) && !bs_2.value.match(term.getSubterm(2))) {
				context.popOnFailure();
				return null;
			}
			a = term;
			s = term;
			s_1 = strc.const1527;
			term = s;
			t1 = s;
			if(bs.value != null && bs_1.value != null && bs_2.value != null) {
				// For input (p, q, r) the key is (p, q, r), but any annotations on the input are
				// replaced by those built from strc.constCons223. The input term itself remains
				// the lookup subject through t1.
				term = factory.annotateTerm(factory.makeTuple(bs.value, bs_1.value, bs_2.value), Term.checkListAnnos(factory, strc.constCons223));
				term = dr_lookup_rule_pointer_0_2.instance.invoke(context, t1, s_1, term);
				// A null or non-3-tuple lookup result ends the call before the table is touched.
				if(term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3) {
					rules = term.getSubterm(0);
					T = term.getSubterm(1);
					b = term.getSubterm(2);
					term = rules;
					// remove the first matching entry from the rule set and store the remainder
					lifted5429 lifted = new lifted5429();
					// The helper gets the three parts, x and x_1 by reference, so whatever it
					// binds in x_1 is read below.
					lifted.bs = bs;
					lifted.bs_1 = bs_1;
					lifted.bs_2 = bs_2;
					lifted.x = x;
					lifted.x_1 = x_1;
					term = split_fetch_1_0.instance.invoke(context, term, lifted);
					if(term != null) {
						term = conc_0_0.instance.invoke(context, term);
						if(term != null) {
							term = hashtable_put_0_2.instance.invoke(context, b, T, term);
							if(term != null) {
								term = a;
								// The table already holds the shorter list here, so an unbound x_1
								// fails the call after the store.
								if(x_1.value != null) {
									term = x_1.value;
									context.popOnSuccess();
									return term;
								}
							}
						}
					}
				}
			}
		}
		context.popOnFailure();
		return null;
	}
}
