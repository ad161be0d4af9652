/*
 * Ignores both the context and the input and returns the shared constant tools.const2220, so it
 * never fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6067 extends Strategy 
{ 
   public static final lifted6067 instance = new lifted6067();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		return tools.const2220;
	  
    }
}
