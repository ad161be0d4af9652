/*
 * Applies aux_$Mark$Var_0_2 to the current term, passing second's value before first's value.
 * Returns its result, or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class MarkVarRefs3 extends Strategy 
{ 
  TermReference second;
TermReference first;

  @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Mark$Var_0_2.instance.invoke(context, term, second.value, first.value);
    if (term == null) return null;
    return term;
  }
}
