/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const2156, whatever
 * input it is given.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5913 extends Strategy 
{ 
  public static final lifted5913 instance = new lifted5913();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const2156;
    return term;
  }
}
