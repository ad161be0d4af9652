/*
 * Ignores its input and always succeeds with the constant strc.const905.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2626 extends Strategy 
{ 
  public static final lifted2626 instance = new lifted2626();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strc.const905;
    return term;
  }
}
