/*
 * Calls $Prod$Rule_2_0 on the input with _Id.instance as the first and make_set_0_0 as the second
 * strategy argument, returning its result or null on failure. MapProdRuleToSet applies it to each
 * list element.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;
import org.garratec.stratego_lib.make_set_0_0;
import org.garratec.stratego_rtg.$Prod$Rule_2_0;

final class ProdRuleToSet extends Strategy {

public static final ProdRuleToSet instance = new ProdRuleToSet();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = $Prod$Rule_2_0.instance.invoke(context, term, _Id.instance, make_set_0_0.instance);
if(term == null) return null;
return term;
}

}
