/*
 * Calls aux_$Is$Closure_0_2 on the current term with left's value then right's value, both read at
 * each invoke. Returns its result, or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class IsClosureRefs1 extends Strategy 
{ 
  TermReference left;
TermReference right;

  @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Is$Closure_0_2.instance.invoke(context, term, left.value, right.value);
    if (term == null) return null;
    return term;
  }
}
