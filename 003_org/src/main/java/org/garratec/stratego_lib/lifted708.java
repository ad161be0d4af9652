/*
 * Ignores its input term and returns the shared constant stratego_lib.const363 in its place.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted708 extends Strategy
{ 
  public static final lifted708 instance = new lifted708();

  lifted708() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_lib.const363;
    return term;
  }
}
