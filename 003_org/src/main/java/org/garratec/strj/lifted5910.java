/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const2154, whatever
 * input it is given.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5910 extends Strategy 
{ 
  public static final lifted5910 instance = new lifted5910();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const2154;
    return term;
  }
}
