/*
 * Succeeds only when the input is a string term equal to "--omod", returning it unchanged. Any
 * other term, including a non-string, yields null, which signals failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6064 extends Strategy 
{ 
   public static final lifted6064 instance = new lifted6064();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		if (term.getTermType() == IStrategoTerm.STRING && "--omod".equals(((IStrategoString) term).stringValue()))
		{
		return term;
		}
		return null;
    }
}
