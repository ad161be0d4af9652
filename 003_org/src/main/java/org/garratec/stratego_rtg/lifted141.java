/*
 * Binds the input to the shared key when the key is unbound; otherwise it succeeds only if the
 * input is the same object or matches it. The input is returned unchanged.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted141 extends Strategy 
{ 
  TermReference key;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    if (key.value == null)
      key.value = term;

    else if (!(key.value == term) && !key.value.match(term))
      return null;
    return term;
  }
}
