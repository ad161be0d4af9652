/*
 * Heads the chain by calling $Cons_2_0 with $S$I$G$T$T$I$N_0_0 and LeftAssocConsTail. That tail
 * leads into RightAssocCons, then the GreaterThanCons links, and finally EmptyListMatch. A null
 * result is failure.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class LeftAssocCons extends Strategy 
{ 
  public static final LeftAssocCons instance = new LeftAssocCons();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {

    term = $Cons_2_0.instance.invoke(context, term, $S$I$G$T$T$I$N_0_0.instance, LeftAssocConsTail.instance);

    if (term == null)
      return null;

    return term;
  } 
}
