/*
 * Ignores its input term and always returns the shared strj.mainConstant term, so this strategy
 * never fails and never reads the context.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class MainConstant extends Strategy 
{ 
  public static final MainConstant instance = new MainConstant();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strj.mainConstant;
    return term;  }
}
