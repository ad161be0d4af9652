/*
 * Succeeds with the term unchanged only for an empty list, and any other term yields null. The
 * list-type check comes before the cast, so non-list terms never throw.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class EmptyListMatch extends Strategy 
{ 
  public static final EmptyListMatch instance = new EmptyListMatch();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if (term.getTermType() == 2 && ((IStrategoList) term).isEmpty())
      return term;

    return null;
  } 
}
