/*
 * Collects subterms with lifted6080. Only when that fails does it restart from the original input
 * with lifted6081, and it fails only if both attempts fail.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.collect_1_0;

public class collect_sorts_0_0 extends Strategy 
{ 
	 public static collect_sorts_0_0 instance = new collect_sorts_0_0(); 

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
		context.push("collect_sorts_0_0"); 
		IStrategoTerm stratego_term_backup_0;


		stratego_term_backup_0 = term; 
		term = collect_1_0.instance.invoke(context,term,lifted6080.instance);
		if (term == null) {
			// Restores the input, because the first attempt left term set to null.
			term = stratego_term_backup_0;
			term = collect_1_0.instance.invoke(context,term,lifted6081.instance);
			if (term == null) {
				context.popOnFailure();
				return null;
			}
		}
		context.popOnSuccess(); 
		return term; 
	} 

}
