/*
 * Ignores its input term. With b_1011 bound, it takes length_0_0 of that value, renders the result
 * with write_to_string_0_0, and binds or checks z_1010. Then, with a_1011 also bound, it passes
 * the tuple of a and b to translate_$Match_args_0_0, binds or checks c_1011, and returns that
 * result. Any unbound reference, failed call or mismatch gives null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.length_0_0;
import org.garratec.stratego_lib.write_to_string_0_0;

@SuppressWarnings("all")
final class lifted5807 extends Strategy { 
	TermReference z_1010;
	TermReference a_1011;
	TermReference b_1011;
	TermReference c_1011;

	@Override
	public IStrategoTerm invoke(final Context context, IStrategoTerm term)
	{
		final ITermFactory termFactory = context.getFactory();
		if (b_1011.value != null) {
			term = length_0_0.instance.invoke(context, b_1011.value);
			if (term != null) {
				term = write_to_string_0_0.instance.invoke(context, term);
				if (term != null) {
					if (z_1010.value == null) {
						z_1010.value = term;
					} else if (z_1010.value != term && !z_1010.value.match(term)) {
						return null;
					}
					// If a_1011 is unbound the call fails here, but z_1010 keeps the binding it
					// was just given.
					if (a_1011.value != null && b_1011.value != null) {
						// The tuple order is a_1011's value first and b_1011's second.
						term = termFactory.makeTuple(a_1011.value, b_1011.value);
						term = translate_$Match_args_0_0.instance.invoke(context, term);
						if (term != null) {
							if (c_1011.value == null) {
								c_1011.value = term;
							} else if (c_1011.value != term && !c_1011.value.match(term)) {
								return null;
							}
							return term;
						}
					}
				}
			}
		}
		return null;
	}

}
