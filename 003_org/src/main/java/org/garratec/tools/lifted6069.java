/*
 * Ignores both the context and the input and returns the shared constant tools.const2289, so it
 * never fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6069 extends Strategy 
{ 
   public static final lifted6069 instance = new lifted6069();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		return tools.const2289;
	  
    }
}
