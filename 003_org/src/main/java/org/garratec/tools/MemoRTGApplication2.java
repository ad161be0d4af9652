package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * Matches a pair (tree, argument) and applies aux_$My$Memo$R$T$G$Parse$Table_0_1
 * to the tree with the second element as argument.
 */
final class MemoRTGApplication2 extends Strategy { 
	public static final MemoRTGApplication2 instance = new MemoRTGApplication2();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current) {

		IStrategoTerm tree = null;
		
		// Any two-element tuple is accepted, and its second element is passed on without a shape
		// check. Other terms, or a null call result, yield null.
		if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2) {
			tree = current.getSubterm(0);
			IStrategoTerm argument = current.getSubterm(1);
			IStrategoTerm result = aux_$My$Memo$R$T$G$Parse$Table_0_1.instance.invoke(context, tree, argument);
			if (result != null) return result;
		}
		
		return null;
	}
}
