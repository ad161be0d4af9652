/*
 * Applies aux_$Same$Sig$Ext$Def_0_1 to the current term with sig.value. On the first success it
 * stores the result in bound. Later, it fails with null unless the result is the bound object or
 * matches it.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class SameSigExtDefBind extends Strategy
{ 
	TermReference sig;
	TermReference bound;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = aux_$Same$Sig$Ext$Def_0_1.instance.invoke(context, term, sig.value); 
		if (term == null) return null;
		
		// bind the result, or require it to match the term bound earlier
		if(bound.value == null)
			bound.value = term;
		else if(bound.value != term && !bound.value.match(term))
			return null;
		
		return term;
	}
}
