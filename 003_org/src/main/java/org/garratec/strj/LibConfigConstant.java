/*
 * Ignores its input term and always returns the shared strj.libConfigConstant term, so this
 * strategy never fails and never reads the context.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class LibConfigConstant extends Strategy 
{ 
  public static final LibConfigConstant instance = new LibConfigConstant();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strj.libConfigConstant;
    return term;  }
}
