/*
 * Strategy singleton that discards whatever term it receives and always succeeds with the shared
 * constant constCons99.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2364 extends Strategy
{ 
  public static final lifted2364 instance = new lifted2364();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.constCons99;
    return term;
  }
}
