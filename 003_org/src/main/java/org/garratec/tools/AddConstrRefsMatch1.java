/*
 * Applies aux_$Add$Constr_0_4 to the current term with four arguments read from TermReference
 * cells. On the first success the result is stored in the result cell. Any later call fails unless
 * its result is that same object or matches the stored term, and a failed callee also yields null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class AddConstrRefsMatch1 extends Strategy
{ 
  TermReference arg1;
  TermReference arg2;
  TermReference arg3;
  TermReference arg4;
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Add$Constr_0_4.instance.invoke(context, term, arg1.value, arg2.value, arg3.value, arg4.value);
    if (term == null) return null;
    // bind the result, or require it to match an earlier binding
    if (result.value == null) result.value = term;
    else if (result.value != term&& !result.value.match(term)) return null;
    return term;
  }
}
