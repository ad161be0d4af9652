/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const2149, so every
 * input gives the same result.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5901 extends Strategy 
{ 
  public static final lifted5901 instance = new lifted5901();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const2149;
    return term;
  }
}
