/*
 * Wraps a lifted2374, which shares this object's streamRef, in try_1_0. The lifted2374 is run
 * against the input, and the original input is returned afterwards. Any result of the close step
 * is discarded.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.try_1_0;

final class lifted2373 extends Strategy
{ 
  TermReference streamRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm input = null;
    input = term;
    lifted2374 closeStream = new lifted2374();
    closeStream.streamRef = this.streamRef;
    term = try_1_0.instance.invoke(context, term, closeStream);
    if (term == null) return null;
    // Restores the saved input so callers get their own term back, not the close result.
    term = input;
    return term;
  }
}
