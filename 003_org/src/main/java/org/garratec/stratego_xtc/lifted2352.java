/*
 * Strategy singleton that discards whatever term it receives and always succeeds with the shared
 * constant const507.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2352 extends Strategy
{ 
  public static final lifted2352 instance = new lifted2352();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.const507;
    return term;
  }
}
