/*
 * Accepts only a CallT term whose first child is an SVar. It looks up the rule-pointer entry for
 * that call under strc.const1297, removes one rule from the entry's list, and returns the term the
 * helper lifted5042 binds in x_1. The key is rebuilt from the SVar name alone, so calls that
 * differ only in their second and third children share one entry. split_fetch_1_0 and conc_0_0
 * shorten the list, and hashtable_put_0_2 stores it with the other two parts of the lookup tuple.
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

public class once_$Inline$Call_0_0 extends Strategy {

	public static once_$Inline$Call_0_0 instance = new once_$Inline$Call_0_0();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		ITermFactory factory = context.getFactory();
		context.push("once_InlineCall_0_0");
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
		// x keeps the whole input call, and it is later handed to the helper along with the other
		// references.
		if(x.value == null)
			x.value = term;
		else if(x.value != term && !x.value.match(term)) {
			context.popOnFailure();
			return null;
		}
		// Any other shape, including a CallT whose first child is not an SVar, goes straight to
		// the failure exit.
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
				s = strc.const1297;
				term = t1;
				s_1 = t1;
				if(str.value != null) {
					// Builds the key CallT(SVar(str), c, c), where c is strc.constCons223, which
					// also supplies the annotations. For input CallT(SVar(f), [a], [b]) the key is
					// CallT(SVar(f), c, c), so ts and ts_1 never reach it.
					term = factory.annotateTerm(factory.makeAppl(Main._consCallT_3, factory.annotateTerm(factory.makeAppl(Main._consSVar_1, str.value), Term.checkListAnnos(factory, strc.constCons223)), strc.constCons223, strc.constCons223), Term.checkListAnnos(factory, strc.constCons223));
					// The input call itself, held in s_1, is the lookup subject. The constant name
					// s comes before the rebuilt key.
					term = dr_lookup_rule_pointer_0_2.instance.invoke(context, s_1, s, term);
					// A lookup result that is null or not a 3-tuple fails the call before the
					// table is touched.
					if(term != null && term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 3) {
						rules = term.getSubterm(0);
						T = term.getSubterm(1);
						b = term.getSubterm(2);
						term = rules;
						// remove the first matching entry from the rule set and store the remainder
						lifted5042 lifted = new lifted5042();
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
									// Only the helper can set x_1. If it did not, the call fails
									// even though the shorter list has already been stored.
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
