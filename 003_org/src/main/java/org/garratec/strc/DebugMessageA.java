/*
 * Ignores its input and returns strc.openFailedMessage; it serves as the message strategy for
 * debug_1_0 when opening the default output file fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

@SuppressWarnings("all") final class DebugMessageA extends Strategy 
{ 
  public static final DebugMessageA instance = new DebugMessageA();

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strc.openFailedMessage;
    return term;
  }
}
