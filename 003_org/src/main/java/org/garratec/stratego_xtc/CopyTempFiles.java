/*
 * Runs xtc_temp_files_1_0 on the input with a strategy that applies the held strategy and then
 * copies the result through copy_to_1_0.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CopyTempFiles extends Strategy
{
   Strategy strategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    
    {
      // A new wrapper on each call means concurrent or nested uses never share its strategy field.
      CopyAfterCall copyAfterCall = new CopyAfterCall();
      copyAfterCall.strategy = strategy;
      term = xtc_temp_files_1_0.instance.invoke(context, term, copyAfterCall);
      if(term == null)
      {
        return null;
      }
      return term;
    }
  }
}
