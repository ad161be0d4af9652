/*
 * Outermost of four nested dr_scope_1_1 layers, each with its own label. This layer uses
 * strc.const1703 and builds a fresh lifted4801 body for each call, carrying rewrite down to
 * lifted4804. A failing scoped call gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4800 extends Strategy 
{ 
  Strategy rewrite;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm scopeLabel = null;
    IStrategoTerm input = null;
    lifted4801 body;

    input = term;
    scopeLabel = strc.const1703;
    term = input;
    // Each call gets a new body, so the rewrite assigned at this point is the one used further
    // down the chain.
    body = new lifted4801();
    body.rewrite = rewrite;
    term = dr_scope_1_1.instance.invoke(context, term, body, scopeLabel);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
