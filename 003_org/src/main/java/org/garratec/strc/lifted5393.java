/*
 * Runs aux_$Constructor$Needed_0_3 on the current term with f_name, f_s and f_c as term arguments,
 * passing its result back unchanged, with null meaning failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5393 extends Strategy 
{ 
  TermReference f_name;
  TermReference f_s;
  TermReference f_c;

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
    IStrategoTerm
      result = null;
    result = aux_$Constructor$Needed_0_3.instance.invoke(context, term, f_name.value, f_s.value, f_c.value);
    if(result != null) {
      term = result;
      return term;
    }
    return null;
  }
}
