/*
 * Fourth scope layer. It runs a new lifted4809 body inside a dr_scope_1_1 scope labelled
 * strc.const1695, so the compact pipeline executes within all four nested scopes.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4808 extends Strategy 
{ 
  Strategy compact;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm scopeLabel = null;
    IStrategoTerm input = null;
    lifted4809 body;


    input = term;
    scopeLabel = strc.const1695;
    term = input;
    // compact reaches the innermost step only through this assignment.
    body = new lifted4809();
    body.compact = compact;
    term = dr_scope_1_1.instance.invoke(context, term, body, scopeLabel);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
