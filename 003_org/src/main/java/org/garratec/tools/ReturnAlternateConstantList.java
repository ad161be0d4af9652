/*
 * Ignores its input and returns tools.alternateConstantList, the object that static field holds at
 * call time, so every caller shares it.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ReturnAlternateConstantList extends Strategy {

public static final ReturnAlternateConstantList instance = new ReturnAlternateConstantList();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = tools.alternateConstantList;
return term;
}

}
