/*
 * Runs lit_1_0 on the current term with DefinitionLiteralString, which accepts only the string
 * "definition", as its argument. It returns that call's result, and null means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_sglr.lit_1_0;

final class LitDefinitionName extends Strategy
{ 
	public static final LitDefinitionName instance = new LitDefinitionName();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = lit_1_0.instance.invoke(context, term, DefinitionLiteralString.instance);
		if(term == null) return null;
		return term;
	}
}
