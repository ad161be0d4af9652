/*
 * Third scope layer. It runs a new lifted4803 body inside a dr_scope_1_1 scope labelled
 * strc.const1693 and forwards rewrite. A null from the scoped call makes this layer return null
 * too.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4802 extends Strategy 
{ 
  Strategy rewrite;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm scopeLabel = null;
    IStrategoTerm input = null;
    lifted4803 body;


    input = term;
    scopeLabel = strc.const1693;
    term = input;
    // The body is created per call and receives this instance's rewrite before dr_scope_1_1
    // invokes it.
    body = new lifted4803();
    body.rewrite = rewrite;
    term = dr_scope_1_1.instance.invoke(context, term, body, scopeLabel);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
