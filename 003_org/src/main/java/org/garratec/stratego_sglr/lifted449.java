/*
 * Gives prod_3_0 a lifted450 matcher sharing bound and a lifted451 matcher sharing left and right.
 * It returns prod_3_0's result, or null when that fails.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;

final class lifted449 extends Strategy 
{ 
	TermReference bound;
	TermReference left;
	TermReference right;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		{lifted451 altMatcher = new lifted451();
		
		altMatcher.left = left;
		
		altMatcher.right = right;
		
		{lifted450 listMatcher = new lifted450();
		
		listMatcher.bound = bound;
		
		// The matchers are passed in the order list matcher, alt matcher, identity; the bindings
		// they make stay visible to the caller through the shared references.
		current = prod_3_0.instance.invoke(context, current, listMatcher, altMatcher, _Id.instance);}}
		if(current != null)
		{
			return current;
		}
		return null;
	}
}
