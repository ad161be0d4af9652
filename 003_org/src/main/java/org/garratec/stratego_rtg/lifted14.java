/*
 * Runs the wrapped strategy as a test: its result is bound into, or compared with, the shared
 * result reference, and on success the untouched input is returned.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted14 extends Strategy 
{ 
  TermReference result;
  Strategy strategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    IStrategoTerm saved = null;
    saved = term;
    term = strategy.invoke(context, term);
    if(term != null)
    {
      // The first success binds; later results must be identical to, or match, the bound term,
      // else null.
      if (result.value == null)
        result.value = term;

      else if (!(result.value == term) && !result.value.match(term))
        return null;
      // restore the original term, keeping only the binding
      term = saved;
    }
    else 
    {
      return null;
    }
    return term;
  }
}
