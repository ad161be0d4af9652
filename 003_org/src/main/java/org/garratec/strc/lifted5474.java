/*
 * Calls aux_$Cong$Defined_0_3 on the current term with the values of first, second and third. It
 * returns that call's result, or null when the call fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted5474 extends Strategy 
{ 
  TermReference first;
  TermReference second;
  TermReference third;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)    { 
    term = aux_$Cong$Defined_0_3.instance.invoke(context, term, first.value, second.value, third.value);
    if(term == null)
      return null;
    return term;
  }
}
