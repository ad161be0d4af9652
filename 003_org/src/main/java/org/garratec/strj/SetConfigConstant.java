/*
 * Ignores its input and applies set_config to the fixed strj.fixedConfigEntry term. It returns
 * configUpdated on success; a failing set_config makes it return null instead.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.set_config_0_0;

final class SetConfigConstant extends Strategy 
{ 
  public static final SetConfigConstant instance = new SetConfigConstant();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = org.garratec.stratego_lib.set_config_0_0.instance.invoke(context, strj.fixedConfigEntry);
    if (term == null) return null;
    term = strj.configUpdated;
    return term;  }
}
