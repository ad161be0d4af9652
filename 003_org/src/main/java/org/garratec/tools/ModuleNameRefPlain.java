/*
 * Calls aux_$Module$Name_0_1 on the current term with moduleNameRef's value, read at each call.
 * The reference must be assigned first, and null means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ModuleNameRefPlain extends Strategy
{ 
	TermReference moduleNameRef;

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		term = aux_$Module$Name_0_1.instance.invoke(context, term, moduleNameRef.value);
		if(term == null) return null;
		return term;
	}
}
