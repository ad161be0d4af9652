/*
 * Stores its input under mainConfigKey by applying set_config to the tuple (mainConfigKey, input).
 * On success it returns mainConfigSet, not the configSet term the other setters return; a null
 * from set_config is passed on as failure.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class SetMainConfig extends Strategy 
{ 
  public static final SetMainConfig instance = new SetMainConfig();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    term = 
  termFactory.makeTuple(strj.mainConfigKey, term);
  term = org.garratec.stratego_lib.set_config_0_0.instance.invoke(context, term);
  if (term == null) return null;
  term = strj.mainConfigSet;
  return term;  }
}
