/*
 * Applies aux_$Same$Sig$Ext$Def_0_1 to the current term with sig.value, read afresh on each call,
 * and returns its result, with null meaning failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SameSigExtDefRef4 extends Strategy
{ 
	TermReference sig;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = aux_$Same$Sig$Ext$Def_0_1.instance.invoke(context, term, sig.value); 
		if (term == null) return null;
		return term;
	}
}
