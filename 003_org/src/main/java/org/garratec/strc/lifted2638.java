/*
 * Ignores its input and always succeeds with the constant strc.const915.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2638 extends Strategy 
{ 
  public static final lifted2638 instance = new lifted2638();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strc.const915;
    return term;
  }
}
