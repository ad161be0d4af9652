/*
 * Runs three steps in fixed order on an overlay term: pre-desugaring, the overlay check, then the
 * var-to-constant declaration. A null from the first two fails the whole pipeline.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

@SuppressWarnings("all") final class CheckOverlayPipeline extends Strategy 
{ 
  public static final CheckOverlayPipeline instance = new CheckOverlayPipeline();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = pre_desugar_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = check_overlay_0_0.instance.invoke(context, term);
    if (term == null) return null;
    // Wrapped in try_1_0, so a failing declaration step leaves the term as it was instead of
    // failing the pipeline.
    term = try_1_0.instance.invoke(context, term, $Declare$Var$To$Const_0_0.instance);
    if (term == null) return null;
    return term;
  }
}
