/*
 * Succeeds on an application whose constructor object is identical to Main._conscons_1 and returns
 * it unchanged, after binding or checking its first subterm against the shared consChild
 * reference.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted441 extends Strategy 
{ 
	TermReference consChild;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{ 
		if (current.getTermType() == IStrategoTerm.APPL) 
		{
			IStrategoAppl appl = (IStrategoAppl)current;
			if (Main._conscons_1 == appl.getConstructor())
			{

				// An unbound consChild takes the first subterm. A bound one must be the same
				// object or match it structurally, otherwise the strategy fails.
				if (consChild.value == null)
				{
					consChild.value = current.getSubterm(0);
				}
				else if (consChild.value != current.getSubterm(0) && !consChild.value.match(current.getSubterm(0)))
				{
					return null;
				}
				return current;
			}
		}
		return null;
	}
}
