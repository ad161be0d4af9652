/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const2159, whatever
 * input it is given.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5916 extends Strategy 
{ 
  public static final lifted5916 instance = new lifted5916();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const2159;
    return term;
  }
}
