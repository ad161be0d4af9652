/*
 * Strategy singleton that discards whatever term it receives and always succeeds with the shared
 * constant constCons98.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2358 extends Strategy
{ 
  public static final lifted2358 instance = new lifted2358();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.constCons98;
    return term;
  }
}
