package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

/**
 * Stores its input under configWithKey by applying set_config to the tuple (configWithKey, input).
 * On success it discards set_config's result and returns the shared configSet term; a null from
 * set_config is returned as failure.
 */
final class SetConfigWith extends Strategy 
{ 
  public static final SetConfigWith instance = new SetConfigWith();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    term = 
  termFactory.makeTuple(strj.configWithKey, term);
  term = org.garratec.stratego_lib.set_config_0_0.instance.invoke(context, term);
  if (term == null) return null;
  term = strj.configSet;
  return term;  }
}
