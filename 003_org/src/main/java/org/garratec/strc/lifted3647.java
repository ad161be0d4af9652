/*
 * Runs dr_scope_1_1 on the input, with strc.const1382 as its term argument and lifted3648 as its
 * strategy argument. It returns that call's result, and fails with null when the call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.dr_scope_1_1;

final class lifted3647 extends Strategy 
{ public static final lifted3647 instance = new lifted3647();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { IStrategoTerm input = null;
    input = term;
    term = dr_scope_1_1.instance.invoke(context, input, lifted3648.instance, strc.const1382);
    if(term == null) return null;
    return term;
  }
}
