/*
 * Passes the input list to filter_1_0 with NotIgnoredProdRule as the element test, so the result
 * keeps just the entries that test accepts; null from filter_1_0 means failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.filter_1_0;

final class FilterProdRules extends Strategy {

public static final FilterProdRules instance = new FilterProdRules();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = filter_1_0.instance.invoke(context, term, NotIgnoredProdRule.instance);
if(term == null) return null;
return term;
}

}
