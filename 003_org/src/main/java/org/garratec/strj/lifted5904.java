/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const1804, whatever
 * input it is given.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5904 extends Strategy 
{ 
  public static final lifted5904 instance = new lifted5904();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const1804;
    return term;
  }
}
