/*
 * Delegates to aux_$Definition_0_4 with the current term and the four referenced values, returning
 * the helper's result unchanged or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5374 extends Strategy 
{ 
  TermReference f_head;
  TermReference f_s;
  TermReference f_ls;
  TermReference f_e_1;

  @Override
  public IStrategoTerm invoke(final Context context, IStrategoTerm term) {
    IStrategoTerm
      result = null;
    // Reads all four reference values at call time, so they must already be bound when invoke is
    // called.
    result = aux_$Definition_0_4.instance.invoke(context, term, f_head.value, f_s.value, f_ls.value, f_e_1.value);
    if(result != null) {
      term = result;
      return term;
    }
    return null;
  }
}
