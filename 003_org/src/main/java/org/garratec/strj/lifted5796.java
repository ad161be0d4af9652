/*
 * Ignores its input term. When k_1009 is bound, it runs jify_0_0 on that value and binds l_1009 to
 * the result or checks it against l_1009. It then converts m_1009's value with int_to_string_0_0,
 * binds or checks n_1009 the same way, and returns that string. Any unbound input reference,
 * failed call or mismatch yields null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.int_to_string_0_0;

@SuppressWarnings("all")
final class lifted5796 extends Strategy { 
	TermReference k_1009;
	TermReference l_1009;
	TermReference m_1009;
	TermReference n_1009;

	@Override
	public IStrategoTerm invoke(final Context context, IStrategoTerm term)
	{
		if (k_1009.value != null) {
			term = jify_0_0.instance.invoke(context, k_1009.value);
			if (term != null) {
				// An unbound reference takes the result. A bound one must be the same object or
				// match it, or the whole strategy fails.
				if (l_1009.value == null) {
					l_1009.value = term;
				} else if (l_1009.value != term && !l_1009.value.match(term)) {
					return null;
				}
				// If m_1009 is unbound the call fails here, but l_1009 keeps the value it was just
				// given.
				if (m_1009.value != null) {
					term = int_to_string_0_0.instance.invoke(context, m_1009.value);
					if (term != null) {
						if (n_1009.value == null) {
							n_1009.value = term;
						} else if (n_1009.value != term && !n_1009.value.match(term)) {
							return null;
						}
						return term;
					}
				}
			}
		}
		return null;
	}

}
