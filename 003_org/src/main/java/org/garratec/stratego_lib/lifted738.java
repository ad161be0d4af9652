/*
 * Ignores its input term and returns the shared constant stratego_lib.const380 as the result.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted738 extends Strategy
{ 
  public static final lifted738 instance = new lifted738();

  lifted738() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_lib.const380;
    return term;
  }
}
