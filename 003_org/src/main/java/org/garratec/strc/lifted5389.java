/*
 * Calls aux_$Constructor$Needed_0_3 on the current term with the values of f_name, f_s and f_c,
 * then binds the result into f_result or requires it to agree with an earlier binding.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5389 extends Strategy 
{ 
  TermReference f_name;
  TermReference f_s;
  TermReference f_c;
  TermReference f_result;

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
    IStrategoTerm
      result = null;
    result = aux_$Constructor$Needed_0_3.instance.invoke(context, term, f_name.value, f_s.value, f_c.value);
    if(result != null) {
      // bind the result, or require it to match an earlier binding
      if(f_result.value == null)
        f_result.value = result;
      else
        if(f_result.value != result)
          if(!f_result.value.match(result))
            return null;
      // Reached only when the binding was empty, was the same object, or matched structurally; for
      // example, a differing second result returns null here instead.
      term = result;
      return term;
    }
    return null;
  }
}
