/*
 * On the first use, the input is bound to x_3039. After that, only a term identical to or matching
 * the bound one succeeds. The input is returned unchanged.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6075 extends Strategy 
{ 
   TermReference x_3039;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		if (x_3039.value == null)
		{
			x_3039.value = term;
		}
		else if (x_3039.value == term || x_3039.value.match(term))
		{
		}
		else return null;
		return term;
    }
}
