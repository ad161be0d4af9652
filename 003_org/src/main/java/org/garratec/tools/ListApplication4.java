/*
 * Unpacks a two-element tuple whose second element has the shape Ref(Nonterm(sort)) and hands the
 * tree, the sort and the whole Ref term to aux_$List$Tree2$Sort_0_2. Any shape mismatch, or a null
 * result from that call, makes invoke return null, which is the failure signal.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * Matches a pair (tree, Ref(Nonterm(sort))) and applies aux_$List$Tree2$Sort_0_2
 * to the tree with the sort and the reference as arguments.
 */
final class ListApplication4 extends Strategy { 
	/**
	 * A single shared instance is enough because invoke keeps all its state in locals.
	 */
	public static final ListApplication4 instance = new ListApplication4();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current) {

		IStrategoTerm ref = null;
		IStrategoTerm sort = null;
		IStrategoTerm tree = null;
		
		if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2) {
			tree = current.getSubterm(0);
			IStrategoTerm refTerm = current.getSubterm(1);
			ref = refTerm;
			// Constructors are compared by identity with the ones held in Main, not by name and
			// arity.
			if (refTerm.getTermType() == IStrategoTerm.APPL && Main._consRef_1 == ((IStrategoAppl)refTerm).getConstructor()) {
				IStrategoTerm nonterm = refTerm.getSubterm(0);
				if (nonterm.getTermType() == IStrategoTerm.APPL && Main._consNonterm_1 == ((IStrategoAppl)nonterm).getConstructor()) {
					sort = nonterm.getSubterm(0);
					// For input (t, Ref(Nonterm(s))) this call is invoke(context, t, s,
					// Ref(Nonterm(s))).
					IStrategoTerm result = aux_$List$Tree2$Sort_0_2.instance.invoke(context, tree, sort, ref);
					if (result != null) return result;
				}
			}
		}
		
		return null;
	}
}
