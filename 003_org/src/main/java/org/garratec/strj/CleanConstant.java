/*
 * Ignores its input term and always returns the shared strj.cleanConstant term, so this strategy
 * never fails and never reads the context.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CleanConstant extends Strategy 
{ 
  public static final CleanConstant instance = new CleanConstant();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strj.cleanConstant;
    return term;  }
}
