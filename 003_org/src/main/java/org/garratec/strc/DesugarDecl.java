/*
 * Rewrites a declaration with $Tuple$Decl_0_0 and falls back to $Quoted$Constr$Decl_0_0 when that
 * fails, then pre-desugars the result. It fails only if both rewrites fail or pre-desugaring
 * fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all") final class DesugarDecl extends Strategy 
{ 
  public static final DesugarDecl instance = new DesugarDecl();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    // Kept because term becomes null on failure, and the fallback needs the untouched input.
    IStrategoTerm original = term;

    term = $Tuple$Decl_0_0.instance.invoke(context, term);
    if (term == null)
    {
      term = $Quoted$Constr$Decl_0_0.instance.invoke(context, original);
      if (term == null) return null;
    }

    term = pre_desugar_0_0.instance.invoke(context, term);
    if (term == null) return null;
    return term;
  }
}
