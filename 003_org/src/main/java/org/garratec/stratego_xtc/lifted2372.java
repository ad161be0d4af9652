/*
 * Strategy singleton that discards whatever term it receives and always succeeds with the shared
 * list constant constNil3.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2372 extends Strategy
{ 
  public static final lifted2372 instance = new lifted2372();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.constNil3;
    return term;
  }
}
