/*
 * Runs the same four-step chain as ParseStrategoDefinition: read_from_string, trm_explode,
 * raise_in_build, then stratego_desugar, each on the previous output. A null from any step stops
 * the chain and is returned as failure, so a string that reads correctly but cannot be desugared
 * still fails.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.read_from_string_0_0;
import org.garratec.strc.raise_in_build_0_0;
import org.garratec.strc.stratego_desugar_0_0;
import org.garratec.strc.trm_explode_0_0;

final class ParseStrategoDefinitionAlt extends Strategy 
{ 
  public static final ParseStrategoDefinitionAlt instance = new ParseStrategoDefinitionAlt();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = org.garratec.stratego_lib.read_from_string_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = org.garratec.strc.trm_explode_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = org.garratec.strc.raise_in_build_0_0.instance.invoke(context, term);
    if (term == null) return null;
    term = org.garratec.strc.stratego_desugar_0_0.instance.invoke(context, term);
    if (term == null) return null;
    return term;  }
}
