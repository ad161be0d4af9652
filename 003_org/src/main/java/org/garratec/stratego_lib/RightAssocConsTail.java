/*
 * Calls $Cons_2_0 with $S$I$G$U$S$R1_0_0 and RightAssocConsNext as strategy arguments, the second
 * link after RightAssocCons. A null result is passed on as failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class RightAssocConsTail extends Strategy 
{ 
  public static final RightAssocConsTail instance = new RightAssocConsTail();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$U$S$R1_0_0.instance, RightAssocConsNext.instance);

    if (term == null)
      return null;

    return term;
  } 
}
