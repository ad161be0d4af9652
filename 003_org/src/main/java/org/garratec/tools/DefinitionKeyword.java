/*
 * Succeeds only on a string term whose value is exactly "definition" and returns that same term.
 * Ints, lists and other strings yield null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefinitionKeyword extends Strategy
{ 
	public static final DefinitionKeyword instance = new DefinitionKeyword();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		// The STRING type test runs first, so non-string terms fail instead of reaching the cast.
		if(term.getTermType()==IStrategoTerm.STRING && "definition".equals(((IStrategoString)term).stringValue()))
			return term;
		return null;
	}
}
