/*
 * Applies aux_$Cc$Ho$Arg_0_2 to the current term, passing two referenced values as extra
 * arguments, and returns whatever it yields, null included.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5542 extends Strategy 
{ 
  /**
   * Its value is read on each call.
   */
  TermReference firstRef;

  TermReference secondRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Cc$Ho$Arg_0_2.instance.invoke(context, term, (firstRef).value, (secondRef).value);
    if (term == null) return null;
    return term;
  }
}
