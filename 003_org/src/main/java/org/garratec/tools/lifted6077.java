/*
 * For a prod term, calls hashtable_pushlist_0_2 with the table held in b_3040, the second subterm,
 * then the first subterm, and returns that call's result. A non-prod term, an empty table
 * reference or a failed call yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.hashtable_pushlist_0_2;

final class lifted6077 extends Strategy 
{ 
   TermReference b_3040;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		IStrategoTerm  symbols = null;
		IStrategoTerm  resultSort = null;
		// The first two children are taken by position; a third subterm, if present, is ignored.
		if (term.getTermType() == IStrategoTerm.APPL && Main._consprod_3 == ((IStrategoAppl)term).getConstructor())
		{
			symbols = term.getSubterm(0);
			resultSort = term.getSubterm(1);
			if (b_3040.value != null)
			{
				if ((term = hashtable_pushlist_0_2.instance.invoke(context, b_3040.value, resultSort,symbols)) != null)
				{
				}
				else return null;
			}
			else return null;
		}
		else return null;
		return term;
    }
}
