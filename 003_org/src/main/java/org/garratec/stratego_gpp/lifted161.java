/*
 * Runs innerStrategy on the term, with storedArgRef's current value as its extra term argument,
 * and returns its result or null when it fails. Both fields must be set before invoke.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted161 extends Strategy 
{ 
  TermReference storedArgRef;
  Strategy innerStrategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
      term = innerStrategy.invoke(context, term, storedArgRef.value);
    if(term != null)
    {
      return term;
    } 
    return null;
  }
}
