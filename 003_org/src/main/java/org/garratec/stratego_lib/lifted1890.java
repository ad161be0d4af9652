/*
 * Passes any list through, empty or not, by trying the empty-list case and then the non-empty
 * case; a term that is not a list fails both and returns null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted1890 extends Strategy
{ 
	public final static lifted1890 instance = new lifted1890();
	

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm current)
	{IStrategoTerm term0 = null ;
	{{IStrategoTerm term1 = null ;
	if (current.getTermType() == IStrategoTerm.LIST && ((IStrategoList) current).isEmpty()){term0 = current; }
	else { IStrategoTerm init2 = current ;
			term1 = init2 ;
	if (term1.getTermType() == IStrategoTerm.LIST && !((IStrategoList) term1).isEmpty()){term0 = term1; }
	else { return null; }

	 }
	}
	// Both branches bind term0 to the input list itself, so the result is that same list.
	current = term0 ;
	}
	return current;
	}
}
