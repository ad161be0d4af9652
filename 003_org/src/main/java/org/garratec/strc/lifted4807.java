/*
 * Third scope layer for the compact pipeline. It runs a new lifted4808 body in a dr_scope_1_1
 * scope labelled strc.const1693 and forwards compact. A null from the scoped call is passed back
 * as failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4807 extends Strategy 
{ 
  Strategy compact;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm scopeLabel = null;
    IStrategoTerm input = null;
    lifted4808 body;


    input = term;
    scopeLabel = strc.const1693;
    term = input;
    // The body is created for each call and receives this instance's compact field.
    body = new lifted4808();
    body.compact = compact;
    term = dr_scope_1_1.instance.invoke(context, term, body, scopeLabel);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
