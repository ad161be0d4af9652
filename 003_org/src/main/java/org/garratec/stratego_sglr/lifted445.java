/*
 * Passes a lifted446 matcher sharing left and right to cf_1_0 and returns its result, or null on
 * failure.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted445 extends Strategy 
{ 
	TermReference left;
	TermReference right;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		{lifted446 altMatcher = new lifted446();
		
		altMatcher.left = left;
		
		altMatcher.right = right;
		
		// Any bindings lifted446 makes reach the caller through the shared left and right
		// references.
		current = cf_1_0.instance.invoke(context, current, altMatcher);}
		if(current != null)
		{
			return current;
		}
		return null;
	}
}
