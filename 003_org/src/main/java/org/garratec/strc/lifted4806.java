/*
 * Second scope layer for the compact pipeline. It wraps a new lifted4807 body in a dr_scope_1_1
 * scope labelled strc.const1706 and passes compact along. A null from the scope is returned as
 * failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4806 extends Strategy 
{ 
  Strategy compact;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm scopeLabel = null;
    IStrategoTerm input = null;
    lifted4807 body;


    input = term;
    scopeLabel = strc.const1706;
    term = input;
    // compact is copied into the body before dr_scope_1_1 runs it.
    body = new lifted4807();
    body.compact = compact;
    term = dr_scope_1_1.instance.invoke(context, term, body, scopeLabel);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
