/*
 * Ignores its input and returns tools.constantTerm, whatever that static field holds when invoked.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ReturnConstantTerm extends Strategy {

public static final ReturnConstantTerm instance = new ReturnConstantTerm();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = tools.constantTerm;
return term;
}

}
