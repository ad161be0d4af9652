/*
 * Succeeds and returns the input unchanged exactly when rtgfc_is_typed_0_2 fails for it with the
 * current typeRef and frameRef values; when that call succeeds, this strategy fails, so it inverts
 * the test.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted91 extends Strategy 
{ 
  TermReference typeRef;
  TermReference frameRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm input = null;

    input = term;
    term = rtgfc_is_typed_0_2.instance.invoke(context, term, typeRef.value, frameRef.value);
    if (term == null) {
    term = input;
    }
    else {
      term = null;
    }
    if (term == null)
      return null;
  return term;
  }
}
