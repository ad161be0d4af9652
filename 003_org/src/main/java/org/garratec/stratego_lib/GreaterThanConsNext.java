/*
 * Calls $Cons_2_0 on the term with $S$I$G$V$T$A$L$R$M_0_0 and GreaterThanConsLast as strategy
 * arguments, the third link after GreaterThanCons and Tail. A null result is passed on as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class GreaterThanConsNext extends Strategy 
{ 
  public static final GreaterThanConsNext instance = new GreaterThanConsNext();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$V$T$A$L$R$M_0_0.instance, GreaterThanConsLast.instance);

    if (term == null)
      return null;

    return term;
  } 
}
