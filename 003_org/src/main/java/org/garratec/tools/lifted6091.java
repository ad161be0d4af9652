/*
 * Ignores both the context and the input and returns the shared constant tools.constHelpString4,
 * so it never fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6091 extends Strategy 
{ 
   public static final lifted6091 instance = new lifted6091();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		return tools.constHelpString4;
	  
    }
}
