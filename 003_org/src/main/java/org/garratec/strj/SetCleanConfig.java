/*
 * Stores its input as the value of cleanConfigKey by passing the pair (cleanConfigKey, input) to
 * set_config. It returns whatever set_config returns, so a null from set_config is passed on as
 * failure.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class SetCleanConfig extends Strategy 
{ 
  public static final SetCleanConfig instance = new SetCleanConfig();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    term = 
  termFactory.makeTuple(strj.cleanConfigKey, term);
  term = org.garratec.stratego_lib.set_config_0_0.instance.invoke(context, term);
  if (term == null) return null;
  return term;  }
}
