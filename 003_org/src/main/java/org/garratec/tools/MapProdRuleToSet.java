/*
 * Runs ProdRuleToSet on the elements of the input list through map_1_0 and returns the mapped
 * list; a null from map_1_0 is returned as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class MapProdRuleToSet extends Strategy {

public static final MapProdRuleToSet instance = new MapProdRuleToSet();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = map_1_0.instance.invoke(context, term, ProdRuleToSet.instance);
if(term == null) return null;
return term;
}

}
