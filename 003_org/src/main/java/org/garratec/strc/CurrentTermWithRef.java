/*
 * Calls aux_$Current$Term_0_1 on the current term with the value held by current, and returns its
 * result, or null when that call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class CurrentTermWithRef extends Strategy 
{ 
  TermReference current;

  @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Current$Term_0_1.instance.invoke(context, term, current.value);
    if (term == null) return null;
    return term;
  }
}
