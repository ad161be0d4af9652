/*
 * Delegates the input to xtc_io_1_0 with the held strategy as its argument. The result is returned
 * unchanged, and null when that call fails.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class InvokeIoAlt extends Strategy
{
   Strategy strategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    
    {
      term = xtc_io_1_0.instance.invoke(context, term, strategy);
      if(term == null)
      {
        return null;
      }
      return term;
    }
  }
}
