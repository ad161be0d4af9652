/*
 * Strategy singleton that discards whatever term it receives and always succeeds with the shared
 * constant constTempFiles0 from stratego_xtc.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2365 extends Strategy
{ 
  public static final lifted2365 instance = new lifted2365();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.constTempFiles0;
    return term;
  }
}
