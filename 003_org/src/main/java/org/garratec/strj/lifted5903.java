/*
 * Stores the input as a configuration value by pairing it with the key term strj.const1760 and
 * passing that tuple to set_config_0_0.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class lifted5903 extends Strategy 
{ 
  public static final lifted5903 instance = new lifted5903();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    {
      IStrategoTerm configEntry = context.getFactory().makeTuple(strj.const1760, term);
      term = null;
      do {
        IStrategoTerm configured = set_config_0_0.instance.invoke(context, configEntry);
        if(configured == null) break;
        term = configured;
      } while(false);
      // A null from set_config_0_0 is passed up as failure; on success its result, not the input,
      // is returned.
      if(term == null)return null;
    }
    return term;
  }
}
