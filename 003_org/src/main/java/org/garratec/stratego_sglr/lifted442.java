/*
 * Gives prod_3_0 two matchers that share this object's references: lifted443 writes into bound and
 * lifted445 writes into left and right. It returns prod_3_0's result, or null when that fails.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.lang._Id;

final class lifted442 extends Strategy 
{ 
	TermReference bound;
	TermReference left;
	TermReference right;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		{lifted445 altMatcher = new lifted445();
		
		altMatcher.left = left;
		
		altMatcher.right = right;
		
		{lifted443 listMatcher = new lifted443();
		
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
