/*
 * Checks that the current term is an empty list and returns it unchanged; any other term, such as
 * a non-empty list or a tuple, yields null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1886 extends Strategy
{ 
	public final static lifted1886 instance = new lifted1886();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{if(	current.getTermType() == IStrategoTerm.LIST && ((IStrategoList) current).isEmpty()) { current = current; }
	else { return null; }
	return current;
	}
}
