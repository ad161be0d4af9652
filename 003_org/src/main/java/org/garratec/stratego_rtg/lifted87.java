/*
 * Applies rtgfc_$Type_0_2 to the term, with the current values of typeRef and frameRef as term
 * arguments, and fails when that call fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted87 extends Strategy 
{ 
  TermReference typeRef;
  TermReference frameRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = rtgfc_$Type_0_2.instance.invoke(context, term, typeRef.value, frameRef.value);
    if (term == null)
      return null;
  return term;
  }
}
