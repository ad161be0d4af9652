/*
 * Tries up to three alternatives on the same input, in a fixed order: the primary strategy, then
 * io_options_0_0, then check_options_1_0 with optionsCheck. The first success is returned, and
 * null only when all three fail.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.io_options_0_0;

final class InvokeOrOptions extends Strategy
{
   Strategy primary;
   Strategy optionsCheck;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm original = term;
    
    {
      term = primary.invoke(context, term);
      if(term == null)
      {
        // Each fallback restarts from the saved input, not from the failed attempt.
        term = original;
        IStrategoTerm term0 = term;
        
        {
          term = io_options_0_0.instance.invoke(context, term0);
          if(term == null)
          {
            
            {
              // This is the last resort.
              term = check_options_1_0.instance.invoke(context, term0, optionsCheck);
              if(term == null)
              {
                return null;
              }
            }
          }
        }
      }
      return term;
    }
  }
}
