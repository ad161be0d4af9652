/*
 * Passes a non-empty list through unchanged; an empty list or any non-list term makes the strategy
 * return null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1888 extends Strategy
{ 
	public final static lifted1888 instance = new lifted1888();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{if(	current.getTermType() == IStrategoTerm.LIST && !((IStrategoList) current).isEmpty()) { current = current; }
	else { return null; }
	return current;
	}
}
