package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.output_options_0_0;

/**
 * Tries strategy; if it fails, output_options runs on the original input, not on any partial
 * result.
 */
final class InvokeOrOutputOptions extends Strategy
{
   Strategy strategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm original = term;
    
    {
      term = strategy.invoke(context, term);
      if(term == null)
      {
        term = output_options_0_0.instance.invoke(context, original);
        if(term == null)
        {
          return null;
        }
      }
      return term;
    }
  }
}
