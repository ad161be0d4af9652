/*
 * Applies is_main_module_param_0_1 to the input, passing the value currently held in w_3038, and
 * returns its result or null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6072 extends Strategy 
{ 
   /**
    * This must be assigned before invoke runs, because its value is read without a null check.
    */
   TermReference w_3038;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		if ((term = is_main_module_param_0_1.instance.invoke(context, term, w_3038.value)) != null)
		{
		}
		else return null;
		return term;
    }
}
