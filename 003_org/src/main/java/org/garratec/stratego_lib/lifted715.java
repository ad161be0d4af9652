/*
 * Discards its input term and returns the shared constant stratego_lib.const365 as the result.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted715 extends Strategy
{ 
  public static final lifted715 instance = new lifted715();

  lifted715() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_lib.const365;
    return term;
  }
}
