/*
 * Replaces any input with tools.emptyList, read from that static field on each call.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ReturnNil extends Strategy {

public static final ReturnNil instance = new ReturnNil();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = tools.emptyList;
return term;
}

}
