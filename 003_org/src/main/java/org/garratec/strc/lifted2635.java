/*
 * Ignores its input and always succeeds with the constant strc.const913.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2635 extends Strategy 
{ 
  public static final lifted2635 instance = new lifted2635();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strc.const913;
    return term;
  }
}
