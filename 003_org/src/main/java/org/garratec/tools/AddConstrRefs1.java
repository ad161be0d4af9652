/*
 * Applies aux_$Add$Constr_0_4 to the current term with four term arguments. These are read from
 * shared TermReference cells on each call, so the cells must be filled before invoke runs. A null
 * from the callee is passed on as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class AddConstrRefs1 extends Strategy
{ 
  TermReference arg1;
  TermReference arg2;
  TermReference arg3;
  TermReference arg4;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Add$Constr_0_4.instance.invoke(context, term, arg1.value, arg2.value, arg3.value, arg4.value);
    if (term == null) return null;
    return term;
  }
}
