/*
 * Ignores its input and builds a new one from the config value under stratego_xtc.const526, then
 * applies the held strategy to it and returns that result or null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.get_config_0_0;

final class InvokeOnInputFile extends Strategy
{
   Strategy strategy;
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    
    {
      term = get_config_0_0.instance.invoke(context, stratego_xtc.const526);
      if(term == null)
      {
        // With no config value, the fixed term stratego_xtc.conststdin1 is used.
        term = stratego_xtc.conststdin1;
      }
      else
      {
        // A found value is wrapped as the single argument of a Main._consFILE_1 application.
        term = termFactory.makeAppl(Main._consFILE_1, term);
      }
      term = strategy.invoke(context, term);
      if(term == null)
      {
        return null;
      }
      return term;
    }
  }
}
