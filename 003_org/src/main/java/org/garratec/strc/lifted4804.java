/*
 * Innermost step of the scoped chain. It runs to_model_0_0, then rewrite, then model_to_spec_0_0
 * in sequence, each on the previous output. The first step to fail makes the whole result null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4804 extends Strategy 
{ 
  Strategy rewrite;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = to_model_0_0.instance.invoke(context, term);
    if(term != null)
    { 
      term = rewrite.invoke(context, term);
      if(term != null)
      { 
        term = model_to_spec_0_0.instance.invoke(context, term);
        if(term != null)
        { 
          return term;
        } 
      } 
    } 
    return null;
  } 
}
