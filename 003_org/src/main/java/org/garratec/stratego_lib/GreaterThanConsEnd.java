/*
 * Calls $Cons_2_0 on the term with $S$I$G$X$F$S$Z_0_0 and EmptyListMatch as strategy arguments, so
 * the GreaterThanCons chain closes on the empty-list check. A null result is failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class GreaterThanConsEnd extends Strategy 
{ 
  public static final GreaterThanConsEnd instance = new GreaterThanConsEnd();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$X$F$S$Z_0_0.instance, EmptyListMatch.instance);

    if (term == null)
      return null;

    return term;
  } 
}
