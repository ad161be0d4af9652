/*
 * Calls aux_$Mark$Var_0_2 on the current term with first's value then second's value, read at each
 * call. Returns its result, or null when it fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class MarkVarRefs4 extends Strategy 
{ 
  TermReference first;
TermReference second;

  @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Mark$Var_0_2.instance.invoke(context, term, first.value, second.value);
    if (term == null) return null;
    return term;
  }
}
