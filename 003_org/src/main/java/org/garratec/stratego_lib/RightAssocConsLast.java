/*
 * Calls $Cons_2_0 with $S$I$G$P$O$L$L_0_0 and RightAssocConsEnd as strategy arguments, the link
 * just before RightAssocConsEnd hands over to GreaterThanCons. A null result is passed on as
 * failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class RightAssocConsLast extends Strategy 
{ 
  public static final RightAssocConsLast instance = new RightAssocConsLast();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$P$O$L$L_0_0.instance, RightAssocConsEnd.instance);

    if (term == null)
      return null;

    return term;
  } 
}
