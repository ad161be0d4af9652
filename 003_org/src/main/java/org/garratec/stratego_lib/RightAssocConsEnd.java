/*
 * Calls $Cons_2_0 with $S$I$G$P$R$O$F_0_0 and GreaterThanCons as strategy arguments, so the
 * RightAssoc links continue into the GreaterThanCons chain. A null result is passed on as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class RightAssocConsEnd extends Strategy 
{ 
  public static final RightAssocConsEnd instance = new RightAssocConsEnd();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$P$R$O$F_0_0.instance, GreaterThanCons.instance);

    if (term == null)
      return null;

    return term;
  } 
}
