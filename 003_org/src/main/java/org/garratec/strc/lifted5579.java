/*
 * Calls aux_$Always$Needed_0_1 on the current term with the term held in value, then checks the
 * result against the binding shared through bound.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5579 extends Strategy 
{ 
  TermReference value;

  TermReference bound;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term){
    term = aux_$Always$Needed_0_1.instance.invoke(context, term, value.value);
    // The first success stores the term in bound. A later one must be the same object or match it,
    // otherwise null is returned and bound keeps its earlier term.
    if(term != null) {
      if(bound.value == null)
        bound.value = term;
      else if (bound.value != term && !bound.value.match(term))
        return null;
      return term;
    }
    return null;
  }
}
