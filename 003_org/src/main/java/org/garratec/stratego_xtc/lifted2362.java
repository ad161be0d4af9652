/*
 * Strategy singleton that discards whatever term it receives and always succeeds with the shared
 * constant const513.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2362 extends Strategy
{ 
  public static final lifted2362 instance = new lifted2362();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_xtc.const513;
    return term;
  }
}
