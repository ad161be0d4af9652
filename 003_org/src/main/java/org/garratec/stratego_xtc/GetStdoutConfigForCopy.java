/*
 * Returns the config value stored under stratego_xtc.const525, or stratego_xtc.conststdout1 when
 * get_config_0_0 finds none. The incoming term is ignored; CopyAfterCall passes this to
 * copy_to_1_0.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.get_config_0_0;

final class GetStdoutConfigForCopy extends Strategy
{
   public static final GetStdoutConfigForCopy instance = new GetStdoutConfigForCopy();
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    
    {
      term = get_config_0_0.instance.invoke(context, stratego_xtc.const525);
      if(term == null)
      {
        term = stratego_xtc.conststdout1;
        return term;
      }
      else
      {
        return term;
      }
    }
  }
}
