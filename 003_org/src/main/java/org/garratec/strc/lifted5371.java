/*
 * Runs aux_$Definition_0_4 on the current term with the values of the four captured references,
 * then binds the result into f_result so that repeated successes have to agree.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5371 extends Strategy 
{ 
  TermReference f_head;
  TermReference f_s;
  TermReference f_ls;
  TermReference f_e_1;
  TermReference f_result;

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
    IStrategoTerm
      result = null;
    result = aux_$Definition_0_4.instance.invoke(context, term, f_head.value, f_s.value, f_ls.value, f_e_1.value);
    if(result != null) {
      // bind the result, or require it to match an earlier binding
      if(f_result.value == null)
        f_result.value = result;
      else
        if(f_result.value != result)
          if(!f_result.value.match(result))
            return null;
      // Reached only when f_result was empty or matched the new result. For example, a second
      // result that differs structurally returns null and leaves the term unchanged.
      term = result;
      return term;
    }
    return null;
  }
}
