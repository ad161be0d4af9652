/*
 * Calls $Cons_2_0 on the term with $S$I$G$S$Y$S_0_0 and GreaterThanConsTail as strategy arguments.
 * The tail links on through Next, Last and End to EmptyListMatch, and a null result is passed on
 * as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class GreaterThanCons extends Strategy 
{ 
  public static final GreaterThanCons instance = new GreaterThanCons();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$S$Y$S_0_0.instance, GreaterThanConsTail.instance);

    if (term == null)
      return null;

    return term;
  } 
}
