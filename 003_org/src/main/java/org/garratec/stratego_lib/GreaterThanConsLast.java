/*
 * Calls $Cons_2_0 on the term with $S$I$G$X$C$P$U_0_0 and GreaterThanConsEnd as strategy
 * arguments, which is the next-to-last link of the GreaterThanCons chain. A null result is passed
 * on as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class GreaterThanConsLast extends Strategy 
{ 
  public static final GreaterThanConsLast instance = new GreaterThanConsLast();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$X$C$P$U_0_0.instance, GreaterThanConsEnd.instance);

    if (term == null)
      return null;

    return term;
  } 
}
