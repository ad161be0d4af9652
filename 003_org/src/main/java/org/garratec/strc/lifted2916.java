/*
 * Ignores its input term and always returns the shared constant strc.const1138, so this strategy
 * never fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2916 extends Strategy 
{ 
  public static final lifted2916 instance = new lifted2916();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    current = strc.const1138;
    return current;
  }
}
