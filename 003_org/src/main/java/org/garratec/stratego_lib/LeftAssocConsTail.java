/*
 * Calls $Cons_2_0 with $S$I$G$T$T$O$U_0_0 and RightAssocCons as strategy arguments, which joins
 * the LeftAssocCons link onto the RightAssocCons chain. A null result is passed on as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class LeftAssocConsTail extends Strategy 
{ 
  public static final LeftAssocConsTail instance = new LeftAssocConsTail();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$T$T$O$U_0_0.instance, RightAssocCons.instance);

    if (term == null)
      return null;

    return term;
  } 
}
