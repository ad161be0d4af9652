/*
 * Strategy singleton that discards whatever term it receives and always succeeds with the shared
 * constant const510.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2356 extends Strategy
{ 
  public static final lifted2356 instance = new lifted2356();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.const510;
    return term;
  }
}
