/*
 * Uses the input as a key and calls hashtable_get_0_1 on the table held in b_3040. An unset table
 * or a failed lookup gives null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.hashtable_get_0_1;

final class lifted6078 extends Strategy 
{ 
   TermReference b_3040;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		IStrategoTerm  key = null;
		key = term;
		// This check keeps an unset table from reaching hashtable_get_0_1.
		if (b_3040.value != null)
		{
			if ((term = hashtable_get_0_1.instance.invoke(context, b_3040.value, key)) != null)
			{
			}
			else return null;
		}
		else return null;
		return term;
    }
}
