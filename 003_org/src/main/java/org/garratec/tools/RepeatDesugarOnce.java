/*
 * Runs $Sdf$Desugar_0_0 through repeat_1_0, then applies one $Sdf$Desugar$Once_0_0 step through
 * try_1_0 to that result. The once-step sees only the repeated output, and a null at either stage
 * is returned as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.repeat_1_0;
import org.garratec.stratego_lib.try_1_0;

final class RepeatDesugarOnce extends Strategy {

public static final RepeatDesugarOnce instance = new RepeatDesugarOnce();

@Override
public IStrategoTerm invoke(Context context, IStrategoTerm term) {
term = repeat_1_0.instance.invoke(context, term, $Sdf$Desugar_0_0.instance);
if(term == null) return null;

term = try_1_0.instance.invoke(context, term, $Sdf$Desugar$Once_0_0.instance);
if(term == null) return null;

return term;
}

}
