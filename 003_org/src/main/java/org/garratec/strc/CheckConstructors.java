/*
 * Inverts check_constructors: failure (null) of that strategy becomes success with the untouched
 * input, and its success becomes failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all") final class CheckConstructors extends Strategy 
{ 
  public static final CheckConstructors instance = new CheckConstructors();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    // Saved because term is overwritten by the check's result, which is discarded in both
    // outcomes.
    IStrategoTerm original = term;

    // Succeeds with the original term only when check_constructors fails
    term = check_constructors_0_0.instance.invoke(context, term);
    if (term == null)
    {
      term = original;
      return term;
    }
    return null;
  }
}
