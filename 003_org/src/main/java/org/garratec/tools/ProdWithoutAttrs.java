/*
 * Runs prod_3_0 with three argument strategies in order: LitDefinitionName, ProdSymbolList and
 * no_attrs_0_0. It returns the call's result, and null means the term did not match.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.no_attrs_0_0;
import org.garratec.stratego_sglr.prod_3_0;

final class ProdWithoutAttrs extends Strategy
{ 
	/**
	 * The class holds no fields, so one shared instance serves every caller.
	 */
	public static final ProdWithoutAttrs instance = new ProdWithoutAttrs();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = prod_3_0.instance.invoke(context, term, LitDefinitionName.instance, ProdSymbolList.instance, no_attrs_0_0.instance);
		if(term == null) return null;
		return term;
	}
}
