/*
 * Ignores its input term and context and always returns the shared constant strc.constFail0,
 * through a single static instance.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class AlwaysFail extends Strategy 
{ 
  public static final AlwaysFail instance = new AlwaysFail();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strc.constFail0;
    return term;
  }
}
