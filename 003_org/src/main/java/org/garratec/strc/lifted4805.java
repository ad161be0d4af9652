/*
 * Outermost of four nested dr_scope_1_1 layers ending in lifted4809. This layer uses label
 * strc.const1703 and hands compact to a fresh lifted4806 body on every call. A failing scoped call
 * gives null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted4805 extends Strategy 
{ 
  Strategy compact;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm scopeLabel = null;
    IStrategoTerm input = null;
    lifted4806 body;

    input = term;
    scopeLabel = strc.const1703;
    term = input;
    // Each call gets its own body, and compact must already be set on this instance.
    body = new lifted4806();
    body.compact = compact;
    term = dr_scope_1_1.instance.invoke(context, term, body, scopeLabel);
    if(term == null)
    { 
      return null;
    } 
    return term;
  } 
}
