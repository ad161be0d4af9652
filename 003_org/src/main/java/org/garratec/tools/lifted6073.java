/*
 * Applies rename_sort_0_1 to the input, passing the value currently held in v_3038, and returns
 * its result or null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6073 extends Strategy 
{ 
   /**
    * This must be assigned before invoke runs, because its value is read without a null check.
    */
   TermReference v_3038;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		if ((term = rename_sort_0_1.instance.invoke(context, term, v_3038.value)) != null)
		{
		}
		else return null;
		return term;
    }
}
