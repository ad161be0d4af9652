/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const1804, whatever
 * input it is given.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5940 extends Strategy 
{ 
  public static final lifted5940 instance = new lifted5940();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const1804;
    return term;
  }
}
