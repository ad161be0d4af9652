/*
 * Calls aux_$Elim$Var_0_2 on the current term with second's value as its first term argument and
 * first's value as its second, the reverse of field order; null means failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class ElimVarRef extends Strategy 
{ 
   TermReference second;
   TermReference first;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = org.garratec.strc.aux_$Elim$Var_0_2.instance.invoke(context, term, second.value, first.value);
    if(term == null) return null;
    return term; 
  }
}
