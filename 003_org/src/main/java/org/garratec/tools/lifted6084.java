/*
 * Ignores its input and returns the result of concat_strings_0_0 applied to the fixed term
 * tools.constCons618, or null if that call fails.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.concat_strings_0_0;

final class lifted6084 extends Strategy 
{ 
   public static final lifted6084 instance = new lifted6084();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		if ((term = concat_strings_0_0.instance.invoke(context, tools.constCons618)) != null)
		{
		}
		else return null;
		return term;
    }
}
