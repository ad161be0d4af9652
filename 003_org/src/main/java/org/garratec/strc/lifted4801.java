/*
 * Second scope layer. It wraps a new lifted4802 body in a dr_scope_1_1 scope labelled
 * strc.const1706 and passes rewrite on unchanged. If the scoped call returns null, this layer also
 * fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4801 extends Strategy 
{ 
  Strategy rewrite;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm scopeLabel = null;
    IStrategoTerm input = null;
    lifted4802 body;


    input = term;
    scopeLabel = strc.const1706;
    term = input;
    // rewrite must already be set on this instance; it is copied into the new body before the
    // scope runs.
    body = new lifted4802();
    body.rewrite = rewrite;
    term = dr_scope_1_1.instance.invoke(context, term, body, scopeLabel);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
