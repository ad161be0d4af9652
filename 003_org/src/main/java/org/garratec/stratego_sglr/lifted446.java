/*
 * Succeeds on an application whose constructor object is identical to Main._consalt_2 and returns
 * it unchanged. Its first subterm is bound to or checked against left, and its second against
 * right.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted446 extends Strategy 
{ 
	TermReference left;
	TermReference right;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		if (current.getTermType() == IStrategoTerm.APPL) 
		{
			IStrategoAppl appl = (IStrategoAppl)current;
			if (Main._consalt_2 == appl.getConstructor())
			{

				// Each reference is bound if it is empty; otherwise it must be the same object or
				// match structurally.
				if (left.value == null)
				{
					left.value = current.getSubterm(0);
				}
				else if (left.value != current.getSubterm(0) && !left.value.match(current.getSubterm(0)))
				{
					return null;
				}
				// left is set before right is checked, so a failure on right leaves the new left
				// binding in place.
				if (right.value == null)
				{
					right.value = current.getSubterm(1);
				}
				else if (right.value != current.getSubterm(1) && !right.value.match(current.getSubterm(1)))
				{
					return null;
				}
				return current;
			}
		}
		return null;
	}
}
