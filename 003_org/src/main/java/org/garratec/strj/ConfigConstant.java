/*
 * Ignores its input term and always returns the shared strj.configConstant term, so this strategy
 * never fails and never reads the context.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ConfigConstant extends Strategy 
{ 
  public static final ConfigConstant instance = new ConfigConstant();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strj.configConstant;
    return term;  }
}
