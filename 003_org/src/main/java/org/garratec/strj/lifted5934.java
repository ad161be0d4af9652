/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const1848, whatever
 * input it is given.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5934 extends Strategy 
{ 
  public static final lifted5934 instance = new lifted5934();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const1848;
    return term;
  }
}
