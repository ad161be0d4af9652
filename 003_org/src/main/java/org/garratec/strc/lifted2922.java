/*
 * Ignores its input term and always returns the shared constant strc.const816, so this strategy
 * never fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2922 extends Strategy 
{ 
  public static final lifted2922 instance = new lifted2922();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  { 
    current = strc.const816;
    return current;
  }
}
