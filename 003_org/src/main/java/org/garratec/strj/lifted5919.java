/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const2161, whatever
 * input it is given.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5919 extends Strategy 
{ 
  public static final lifted5919 instance = new lifted5919();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const2161;
    return term;
  }
}
