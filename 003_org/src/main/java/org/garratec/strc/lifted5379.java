/*
 * Runs aux_$Rename$S$Var_0_2 on the current term with the values of f_x_1 and f_x_2 as term
 * arguments, returning its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5379 extends Strategy 
{ 
  TermReference f_x_1;
  TermReference f_x_2;

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
    IStrategoTerm
      result = null;
    // Both references are dereferenced on every call, so they must be assigned beforehand.
    result = aux_$Rename$S$Var_0_2.instance.invoke(context, term, f_x_1.value, f_x_2.value);
    if(result != null) {
      term = result;
      return term;
    }
    return null;
  }
}
