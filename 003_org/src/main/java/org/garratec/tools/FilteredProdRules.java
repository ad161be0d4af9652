/*
 * Hands FilterProdRules to $Prod$Rules_1_0 as its strategy argument, so rule filtering is applied
 * through that strategy rather than to the raw input; a null result is passed on as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_rtg.$Prod$Rules_1_0;

final class FilteredProdRules extends Strategy {

public static final FilteredProdRules instance = new FilteredProdRules();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = $Prod$Rules_1_0.instance.invoke(context, term, FilterProdRules.instance);
if(term == null) return null;
return term;
}

}
