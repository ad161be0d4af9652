/*
 * Calls aux_$Is$Closure_0_2 on the current term with left's and right's values, then records or
 * checks the outcome in result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class IsClosureRefs2 extends Strategy 
{ 
  TermReference left;
TermReference right;
TermReference result;

  @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Is$Closure_0_2.instance.invoke(context, term, left.value, right.value);
    if (term == null) return null;
    // An empty result is bound to the term. A bound result must be the same object or match the
    // term, or invoke fails with null.
    if(result.value == null) result.value = term;
    else if(result.value != term && !result.value.match(term)) return null;
    return term;
  }
}
