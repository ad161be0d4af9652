/*
 * Ignores its input and calls xtc_exit_0_0 with the fixed term tools.const2217. It returns that
 * call's result, or null if the call fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_xtc.xtc_exit_0_0;

final class lifted6071 extends Strategy 
{ 
   public static final lifted6071 instance = new lifted6071();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		if ((term = xtc_exit_0_0.instance.invoke(context, tools.const2217)) != null)
		{
		}
		else return null;
		return term;
    }
}
