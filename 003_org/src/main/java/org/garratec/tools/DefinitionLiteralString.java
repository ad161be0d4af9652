/*
 * Accepts only a string term equal to "definition" and returns it unchanged. Any other term,
 * including other strings, returns null. LitDefinitionName uses it as lit_1_0's argument.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefinitionLiteralString extends Strategy
{ 
	public static final DefinitionLiteralString instance = new DefinitionLiteralString();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		if(term.getTermType()==IStrategoTerm.STRING && "definition".equals(((IStrategoString)term).stringValue()))
			return term;
		return null;
	}
}
