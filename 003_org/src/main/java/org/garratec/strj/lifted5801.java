/*
 * Threads the current term through three successive calls of add_private_constructor_0_2. Each
 * call gets its own pair of constants from strj and receives the previous call's result.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all")
final class lifted5801 extends Strategy { 
	public static final lifted5801 instance = new lifted5801();

	@Override
	public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
		// A null from any call stops the chain and returns null. Callers therefore get either the
		// result of all three calls or failure, never an intermediate term.
		term = add_private_constructor_0_2.instance.invoke(context, term, strj.const1718, strj.const1417);
		if (term != null) {
			term = add_private_constructor_0_2.instance.invoke(context, term, strj.const1719, strj.const1423);
			if (term != null) {
				term = add_private_constructor_0_2.instance.invoke(context, term, strj.const1720, strj.const1414);
				if (term != null) {
					return term;
				}
			}
		}
		return null;
	}

}
