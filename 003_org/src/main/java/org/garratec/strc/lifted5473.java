/*
 * Runs aux_$Cong$Defined_0_2 on the term with the values of first and second. A successful result
 * is then bound into result, or checked against a term already bound there.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5473 extends Strategy 
{ 
  TermReference first;
  TermReference second;
  /**
   * Its value is null until the first success. After that, every later result must be the same
   * object or match it, or invoke returns null.
   */
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)    { 
    term = aux_$Cong$Defined_0_2.instance.invoke(context, term, first.value, second.value);
    if(term != null) {
      // bind the result, or require it to match an earlier binding
      if(result.value == null)
      {
        result.value = term;
      }
      else if(result.value != term && !result.value.match(term))
        return null;
      return term;
    }
    return null;
  }
}
