/*
 * Innermost step of the compact chain. It runs to_model_0_0, then compact, then
 * model_to_spec_no_overlays_0_0 in order, each on the previous output. The first step to fail
 * makes the result null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4809 extends Strategy 
{ 
  Strategy compact;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = to_model_0_0.instance.invoke(context, term);
    if(term != null)
    { 
      term = compact.invoke(context, term);
      if(term != null)
      { 
        term = model_to_spec_no_overlays_0_0.instance.invoke(context, term);
        if(term != null)
        { 
          return term;
        } 
      } 
    } 
    return null;
  } 
}
