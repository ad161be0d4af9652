/*
 * Hands MapProdRuleToSet to $Prod$Rules_1_0 as its strategy argument, joining the per-element
 * mapping with that strategy; its result, or null on failure, is returned unchanged.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_rtg.$Prod$Rules_1_0;

final class ProdRulesToSets extends Strategy {

public static final ProdRulesToSets instance = new ProdRulesToSets();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = $Prod$Rules_1_0.instance.invoke(context, term, MapProdRuleToSet.instance);
if(term == null) return null;
return term;
}

}
