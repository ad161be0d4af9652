/*
 * Takes a two-element tuple and calls aux_$Module$Name_0_1 with var_directory (the first element)
 * as the current term and var_filepath (the second) as its argument.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ModuleNameFourth extends Strategy
{ 
	public static final ModuleNameFourth instance = new ModuleNameFourth();

	@Override
	public IStrategoTerm invoke(Context context, IStrategoTerm term)
	{
		IStrategoTerm var_directory = null;
		IStrategoTerm var_filepath= null;

		// Any term that is not a 2-tuple fails with null. For example, (d, f) becomes a call on d
		// with argument f.
		if(term.getTermType()==IStrategoTerm.TUPLE && term.getSubtermCount()==2)
		{
			var_directory = term.getSubterm(0);
			var_filepath = term.getSubterm(1);
			term = aux_$Module$Name_0_1.instance.invoke(context, var_directory, var_filepath);
			if(term != null) return term;
		}
		return null;
	}
}
