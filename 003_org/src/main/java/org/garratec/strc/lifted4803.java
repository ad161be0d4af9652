/*
 * Fourth scope layer. It runs a new lifted4804 body inside a dr_scope_1_1 scope labelled
 * strc.const1695 and forwards rewrite, so the pipeline executes within all four scopes at once.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4803 extends Strategy 
{ 
  Strategy rewrite;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm scopeLabel = null;
    IStrategoTerm input = null;
    lifted4804 body;


    input = term;
    scopeLabel = strc.const1695;
    term = input;
    // The new body carries rewrite into the innermost step.
    body = new lifted4804();
    body.rewrite = rewrite;
    term = dr_scope_1_1.instance.invoke(context, term, body, scopeLabel);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
