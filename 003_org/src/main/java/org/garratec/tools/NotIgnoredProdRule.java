/*
 * Inverts ignore_prodrule_0_0: when that strategy succeeds this one returns null, and when it
 * fails the untouched input is returned, which is how FilterProdRules uses it as a keep-test.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class NotIgnoredProdRule extends Strategy {

public static final NotIgnoredProdRule instance = new NotIgnoredProdRule();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
IStrategoTerm originalTerm = term;
term = ignore_prodrule_0_0.instance.invoke(context, term);
if(term != null) return null;
term = originalTerm;

return term;
}

}
