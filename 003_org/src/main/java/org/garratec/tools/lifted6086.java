/*
 * Does the same steps as lifted6083. It hands set_config_0_0 a tuple of
 * tools.constSdfResultModuleFlag0 and the input, then returns the input unchanged, or null on
 * failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted6086 extends Strategy 
{ 
   public static final lifted6086 instance = new lifted6086();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) {
		ITermFactory termFactory = context.getFactory();
		IStrategoTerm  original = null;
		IStrategoTerm  moduleValue = term;
		original = term;
		if ((term = set_config_0_0.instance.invoke(context, termFactory.makeTuple(tools.constSdfResultModuleFlag0,moduleValue))) != null)
		{
			// The original term is returned in place of the set_config_0_0 result.
			term = original;
		}
		else return null;
		return term;
    }
}
