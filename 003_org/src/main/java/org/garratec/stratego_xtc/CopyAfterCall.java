/*
 * Applies the held strategy, then hands its result to copy_to_1_0 with GetStdoutConfigForCopy as
 * the strategy argument. A null from either step makes the whole call return null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CopyAfterCall extends Strategy
{
   Strategy strategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    
    {
      term = strategy.invoke(context, term);
      if(term != null)
      {
        term = copy_to_1_0.instance.invoke(context, term, GetStdoutConfigForCopy.instance);
        if(term != null)
        {
          return term;
        }
      }
      return null;
    }
  }
}
