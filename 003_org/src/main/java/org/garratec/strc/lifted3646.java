/*
 * Ignores its input term and context and always succeeds with the constant strc.const1381, so
 * every call returns the same term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3646 extends Strategy 
{ public static final lifted3646 instance = new lifted3646();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { term = strc.const1381;
    return term;
  }
}
