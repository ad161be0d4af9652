/*
 * Ignores its input and returns tools.constantList, whatever that static field holds when invoked.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ReturnConstantList extends Strategy {

public static final ReturnConstantList instance = new ReturnConstantList();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = tools.constantList;
return term;
}

}
