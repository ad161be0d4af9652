/*
 * Runs xtc_check_dependencies_0_0 on the input and, only if it succeeds, passes its result to
 * xtc_io_1_0 with the held strategy. A null from either step makes the whole call return null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CheckDependenciesIo extends Strategy
{
   Strategy strategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    
    {
      term = xtc_check_dependencies_0_0.instance.invoke(context, term);
      if(term != null)
      {
        term = xtc_io_1_0.instance.invoke(context, term, strategy);
        if(term != null)
        {
          return term;
        }
      }
      return null;
    }
  }
}
