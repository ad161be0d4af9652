/*
 * Passes the input and the current value of the shared stream reference to pp_stratego_stream_0_1,
 * and returns its result or fails with it.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted2628 extends Strategy 
{ 
  /**
   * Read at call time, so the caller must bind it before invoking.
   */
  TermReference stream;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = pp_stratego_stream_0_1.instance.invoke(context, term, stream.value);
    if(term == null) { return null; }
    return term;
  }
}
