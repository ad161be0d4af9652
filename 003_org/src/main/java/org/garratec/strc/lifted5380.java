/*
 * Calls aux_$Rename$S$Var_0_2 on the current term with the values of f_x_1 and f_x_2, then binds
 * the result into f_result or checks it against an earlier binding.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5380 extends Strategy 
{ 
  TermReference f_x_1;
  TermReference f_x_2;
  TermReference f_result;

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
    IStrategoTerm
      result = null;
    result = aux_$Rename$S$Var_0_2.instance.invoke(context, term, f_x_1.value, f_x_2.value);
    if(result != null) {
      // bind the result, or require it to match an earlier binding
      if(f_result.value == null)
        f_result.value = result;
      else
        if(f_result.value != result)
          if(!f_result.value.match(result))
            return null;
      // Only reached when the binding was empty, was the same object, or matched structurally; a
      // conflicting result returns null instead.
      term = result;
      return term;
    }
    return null;
  }
}
