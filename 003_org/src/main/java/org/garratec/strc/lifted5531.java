/*
 * Runs aux_$Check$Cons$Error_0_3 on the current term, passing the three referenced values as extra
 * arguments, and returns whatever it yields, including null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5531 extends Strategy 
{ 
  /**
   * The value is read on each invoke, not at construction, so an update made between calls is
   * seen.
   */
  TermReference firstRef;

  TermReference secondRef;

  TermReference thirdRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Check$Cons$Error_0_3.instance.invoke(context, term, (firstRef).value, (secondRef).value, (thirdRef).value);
    if (term == null) return null;
    return term;
  }
}
