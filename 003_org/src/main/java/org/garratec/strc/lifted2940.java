/*
 * Ignores its input term and always returns the shared constant strc.const1147, so this strategy
 * never fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2940 extends Strategy 
{ 
  public static final lifted2940 instance = new lifted2940();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    current = strc.const1147;
    return current;
  }
}
