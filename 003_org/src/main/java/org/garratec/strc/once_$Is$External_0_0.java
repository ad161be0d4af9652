/*
 * Fetches the rule-pointer entry for the input term under strc.const1693 and removes one rule from
 * its list, returning the term the helper lifted5598 binds in x. The lookup must produce a
 * 3-tuple. Its rule list is shortened by split_fetch_1_0 and conc_0_0 and written back through
 * hashtable_put_0_2 with the tuple's other two parts. Any step returning null makes the whole call
 * fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.dr_lookup_rule_pointer_0_2;
import org.garratec.stratego_lib.hashtable_put_0_2;
import org.garratec.stratego_lib.split_fetch_1_0;

public class once_$Is$External_0_0 extends Strategy {

	public static once_$Is$External_0_0 instance = new once_$Is$External_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		context.push("once_IsExternal_0_0");
		IStrategoTerm rules = null;
		TermReference ast = new TermReference();
		TermReference n = new TermReference();
		TermReference x = new TermReference();
		IStrategoTerm b = null;
		IStrategoTerm T = null;
		IStrategoTerm a = null;
		IStrategoTerm s = null;
		// n and ast start empty, so both bind to the input term, and n then acts as the lookup
		// key.
		if(n.value == null)
			n.value = term;
		else if(n.value != term && !n.value.match(term)) {
			context.popOnFailure();
			return null;
		}
		if(ast.value == null)
			ast.value = term;
		else if(ast.value != term && !ast.value.match(term)) {
			context.popOnFailure();
			return null;
		}
		a = term;
		s = term;
		term = dr_lookup_rule_pointer_0_2.instance.invoke(context, s, strc.const1693, n.value);
		// A null or wrongly shaped lookup result fails the call with the table unchanged.
		if(term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3) {
			rules = term.getSubterm(0);
			T = term.getSubterm(1);
			b = term.getSubterm(2);
			term = rules;
			// remove the first matching entry from the rule set and store the remainder
			lifted5598 lifted = new lifted5598();
			lifted.ast = ast;
			lifted.n = n;
			lifted.x = x;
			term = split_fetch_1_0.instance.invoke(context, term, lifted);
			if(term != null) {
				term = conc_0_0.instance.invoke(context, term);
				if(term != null) {
					term = hashtable_put_0_2.instance.invoke(context, b, T, term);
					if(term != null) {
						term = a;
						// Only the helper fills x. If it did not, the call fails after the shorter
						// list has already been stored.
						if(x.value != null) {
							term = x.value;
							context.popOnSuccess();
							return term;
						}
					}
				}
			}
		}
		context.popOnFailure();
		return null;
	}
}
