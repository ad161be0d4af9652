/*
 * Runs appl_2_0 on the current term with ProdWithoutAttrs and DefinitionProdTail as its two
 * argument strategies. It returns that call's result, and passes on null, which means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.appl_2_0;

final class ApplDefinitionProd extends Strategy
{ 
	public static final ApplDefinitionProd instance = new ApplDefinitionProd();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = appl_2_0.instance.invoke(context, term, ProdWithoutAttrs.instance, DefinitionProdTail.instance);
		if(term == null) return null;
		return term;
	}
}
