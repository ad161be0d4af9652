/*
 * Ignores its input and returns tools.alternateConstantTerm, the object that static field holds at
 * call time, shared by every caller.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ReturnAlternateConstantTerm extends Strategy {

public static final ReturnAlternateConstantTerm instance = new ReturnAlternateConstantTerm();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = tools.alternateConstantTerm;
return term;
}

}
