/*
 * Accepts only a CallT term whose first child is an SVar. It looks up the rule-pointer entry for
 * that call under strc.const1305, takes one rule out of the entry's list, and returns what the
 * helper lifted5077 binds in x_1. The key keeps only the SVar name, so calls that differ in their
 * second and third children map to the same entry. The shortened list comes from split_fetch_1_0
 * followed by conc_0_0, and hashtable_put_0_2 stores it using the remaining two parts of the
 * lookup tuple.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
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

public class once_$Inline$Strat_0_0 extends Strategy {

	public static once_$Inline$Strat_0_0 instance = new once_$Inline$Strat_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		ITermFactory factory = context.getFactory();
		context.push("once_InlineStrat_0_0");
		IStrategoTerm rules = null;
		TermReference str = new TermReference();
		TermReference ts = new TermReference();
		TermReference ts_1 = new TermReference();
		TermReference x = new TermReference();
		TermReference x_1 = new TermReference();
		IStrategoTerm b = null;
		IStrategoTerm T = null;
		IStrategoTerm a = null;
		IStrategoTerm t1 = null;
		IStrategoTerm s = null;
		IStrategoTerm s_1 = null;
		// x holds the whole input call, and it is later passed to the helper by reference.
		if(x.value == null)
			x.value = term;
		else if(x.value != term && !x.value.match(term)) {
			context.popOnFailure();
			return null;
		}
		// Non-CallT terms, and CallT terms whose first child is not an SVar, fail without any
		// lookup.
		if(term.getTermType() == IStrategoTerm.APPL && Main._consCallT_3 == ((IStrategoAppl)term).getConstructor()) {
			IStrategoTerm svar = term.getSubterm(0);
			if(svar.getTermType() == IStrategoTerm.APPL && Main._consSVar_1 == ((IStrategoAppl)svar).getConstructor()) {
				if(str.value == null)
					str.value = svar.getSubterm(0);
				else if(str.value != svar.getSubterm(0) && !str.value.match(svar.getSubterm(0))) {
					context.popOnFailure();
					return null;
				}
				if(ts.value == null)
					ts.value = term.getSubterm(1);
				else if(ts.value != term.getSubterm(1) && !ts.value.match(term.getSubterm(1))) {
					context.popOnFailure();
					return null;
				}
				if(ts_1.value == null)
					ts_1.value = term.getSubterm(2);
				else if(ts_1.value != term.getSubterm(2) && !ts_1.value.match(term.getSubterm(2))) {
					context.popOnFailure();
					return null;
				}
				a = term;
				t1 = term;
				s = strc.const1305;
				term = t1;
				s_1 = t1;
				if(str.value != null) {
					// The key is CallT(SVar(str), c, c) with c = strc.constCons223, which also
					// supplies the annotations. Input CallT(SVar(g), [p], [q]) gives
					// CallT(SVar(g), c, c), so the original second and third children are left
					// out.
					term = factory.annotateTerm(factory.makeAppl(Main._consCallT_3, factory.annotateTerm(factory.makeAppl(Main._consSVar_1, str.value), Term.checkListAnnos(factory, strc.constCons223)), strc.constCons223, strc.constCons223), Term.checkListAnnos(factory, strc.constCons223));
					// The input call stays the lookup subject through s_1. The constant s sits
					// between it and the key.
					term = dr_lookup_rule_pointer_0_2.instance.invoke(context, s_1, s, term);
					// Null or non-3-tuple lookup results fail the call while the table is still
					// unchanged.
					if(term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3) {
						rules = term.getSubterm(0);
						T = term.getSubterm(1);
						b = term.getSubterm(2);
						term = rules;
						// remove the first matching entry from the rule set and store the remainder
						lifted5077 lifted = new lifted5077();
						lifted.str = str;
						lifted.ts = ts;
						lifted.ts_1 = ts_1;
						lifted.x = x;
						lifted.x_1 = x_1;
						term = split_fetch_1_0.instance.invoke(context, term, lifted);
						if(term != null) {
							term = conc_0_0.instance.invoke(context, term);
							if(term != null) {
								term = hashtable_put_0_2.instance.invoke(context, b, T, term);
								if(term != null) {
									term = a;
									// The store has already happened at this point, so an unbound
									// x_1 fails the call after the list was shortened.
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
		}
		context.popOnFailure();
		return null;
	}
}
