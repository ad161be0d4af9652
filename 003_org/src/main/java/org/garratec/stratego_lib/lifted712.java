/*
 * Ignores its input term and returns the shared constant stratego_lib.const364 as the result.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted712 extends Strategy
{ 
  public static final lifted712 instance = new lifted712();

  lifted712() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_lib.const364;
    return term;
  }
}
