/*
 * Strategy singleton that ignores its input term and always succeeds with the shared constant
 * const504 from stratego_xtc.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2346 extends Strategy
{ 
  public static final lifted2346 instance = new lifted2346();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.const504;
    return term;
  }
}
