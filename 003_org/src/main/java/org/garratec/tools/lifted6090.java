/*
 * Ignores both the context and the input and returns the shared constant tools.const2295, so it
 * never fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6090 extends Strategy 
{ 
   public static final lifted6090 instance = new lifted6090();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		return tools.const2295;
	  
    }
}
