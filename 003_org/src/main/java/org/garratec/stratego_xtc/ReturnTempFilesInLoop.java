/*
 * Replaces any input with the shared constant stratego_xtc.constTempFiles0. ListMapScopeReverse
 * passes this singleton to end_scope_1_0.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ReturnTempFilesInLoop extends Strategy
{
   public static final ReturnTempFilesInLoop instance = new ReturnTempFilesInLoop();
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    
    {
      term = stratego_xtc.constTempFiles0;
      return term;
    }
  }
}
