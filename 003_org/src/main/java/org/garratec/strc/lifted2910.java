/*
 * Ignores its input term and always returns the shared constant strc.const1136, so this strategy
 * never fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2910 extends Strategy 
{ 
  public static final lifted2910 instance = new lifted2910();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    current = strc.const1136;
    return current;
  }
}
