/*
 * Calls $Cons_2_0 with $S$I$G$U$R$G_0_0 and RightAssocConsTail as strategy arguments. The links
 * run through Tail, Next, Last and End, then into GreaterThanCons. A null result is failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class RightAssocCons extends Strategy 
{ 
  public static final RightAssocCons instance = new RightAssocCons();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$U$R$G_0_0.instance, RightAssocConsTail.instance);

    if (term == null)
      return null;

    return term;
  } 
}
