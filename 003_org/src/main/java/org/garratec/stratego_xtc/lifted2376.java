/*
 * Strategy singleton that discards whatever term it receives and always succeeds with the shared
 * constant const502.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2376 extends Strategy
{ 
  public static final lifted2376 instance = new lifted2376();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.const502;
    return term;
  }
}
