/*
 * Tries mix_options_0_0 on the input first, then native_executables_option_0_0. It returns the
 * first non-null result, or null when both fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted6065 extends Strategy 
{ 
   public static final lifted6065 instance = new lifted6065();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		// The input is saved here because a failed first attempt overwrites term with null, so the
		// second attempt could not otherwise see it.
		IStrategoTerm  input = term;
		if ((term = mix_options_0_0.instance.invoke(context, term)) != null)
		{
		}
		else if ((term = native_executables_option_0_0.instance.invoke(context, input)) != null)
		{
		}
		else return null;
		return term;
    }
}
