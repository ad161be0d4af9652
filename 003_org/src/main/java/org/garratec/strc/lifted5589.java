/*
 * Calls aux_$Is$Local_0_2 on the current term with the left and right values, then checks the
 * result against the binding shared through result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5589 extends Strategy 
{ 
  TermReference left;

  TermReference right;

  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){
    term = aux_$Is$Local_0_2.instance.invoke(context, term, left.value, right.value);
    // The first success stores the term in result. A later one must be that same object or match
    // it, so a non-matching second result returns null and result stays bound to the first.
    if(term != null) {
      if(result.value == null)
        result.value = term;
      else if (result.value != term && !result.value.match(term))
        return null;
      return term;
    }
    return null;
  }
}
