/*
 * Calls set_config_0_0 with the fixed term tools.const2294. On success it returns the input
 * unchanged instead of that call's result, and a failed call yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted6089 extends Strategy 
{ 
   public static final lifted6089 instance = new lifted6089();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		IStrategoTerm  original = null;
		original = term;
		if ((term = set_config_0_0.instance.invoke(context, tools.const2294)) != null)
		{
			term = original;
		}
		else return null;
		return term;
    }
}
