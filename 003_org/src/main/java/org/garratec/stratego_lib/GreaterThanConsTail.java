/*
 * Calls $Cons_2_0 on the term with $S$I$G$T$R$A$P_0_0 and GreaterThanConsNext as strategy
 * arguments, the second link of the GreaterThanCons chain. A null result is passed on as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class GreaterThanConsTail extends Strategy 
{ 
  public static final GreaterThanConsTail instance = new GreaterThanConsTail();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$T$R$A$P_0_0.instance, GreaterThanConsNext.instance);

    if (term == null)
      return null;

    return term;
  } 
}
