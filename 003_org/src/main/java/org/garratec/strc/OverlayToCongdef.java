/*
 * Prepares an overlay definition by turning variables into constructors and pre-desugaring it, and
 * rejects it when either of two checks succeeds. It then raises annotations, generates its check
 * rule and expand declaration, and passes a congruence definition derived from it to
 * m_add_def_0_0. The result is the term as it stood after $Declare$Expand$Overlay_0_0, not the
 * congruence definition.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all") final class OverlayToCongdef extends Strategy 
{ 
  public static final OverlayToCongdef instance = new OverlayToCongdef();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    IStrategoTerm overlay = null;
    term = m_variables_to_constructors_in_def_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = pre_desugar_0_0.instance.invoke(context, term);
    if (term == null) return null;

    // Fails when either def_use_def or check_where_with succeeds
    IStrategoTerm desugared = term;
    term = def_use_def_0_0.instance.invoke(context, term);
    if (term != null) return null;

    // Restored because on this path def_use_def returned null and term holds nothing usable.
    term = desugared;
    IStrategoTerm unchecked = term;
    term = check_where_with_0_0.instance.invoke(context, term);
    if (term != null) return null;

    term = unchecked;
    term = raise_annotations_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = $Generate$Check$Rule_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = $Declare$Expand$Overlay_0_0.instance.invoke(context, term);
    if (term == null) return null;
    // Saved so the overlay, not the congruence definition built next, is what this strategy
    // returns.
    overlay = term;

    term = $Overlay_to_$Congdef_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = m_add_def_0_0.instance.invoke(context, term);
    if (term == null) return null;
    // The congruence definition and the result of m_add_def_0_0 are dropped; only their failure
    // affects the outcome.
    term = overlay;
    return term;
  }
}
