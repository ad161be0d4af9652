/*
 * Ignores its input term and runs innerStrategy on tools.mainModuleQuery. It then wraps the result
 * as [tools.innerResultPrefix, result | tools.innerResultSuffix] and joins that list with
 * concat_strings_0_0.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.concat_strings_0_0;

final class PrefixedInnerStrategy extends Strategy {

/**
 * Must be assigned before invoke, since no static instance exists.
 */
Strategy innerStrategy;

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
ITermFactory termFactory = context.getFactory();

term = innerStrategy.invoke(context, tools.mainModuleQuery);
if(term == null) return null;

// tools.innerResultSuffix must be a list term, or the cast throws ClassCastException.
term = termFactory.makeListCons(tools.innerResultPrefix, termFactory.makeListCons(term, (IStrategoList) tools.innerResultSuffix));

term = concat_strings_0_0.instance.invoke(context, term);
if(term == null) return null;

return term;
}

}
