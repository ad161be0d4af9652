/*
 * Calls $Cons_2_0 with $S$I$G$U$S$R2_0_0 and RightAssocConsLast as strategy arguments, the third
 * link of the RightAssocCons chain. A null result is passed on as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class RightAssocConsNext extends Strategy 
{ 
  public static final RightAssocConsNext instance = new RightAssocConsNext();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$U$S$R2_0_0.instance, RightAssocConsLast.instance);

    if (term == null)
      return null;

    return term;
  } 
}
