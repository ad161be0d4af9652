/*
 * Ignores the incoming term and always succeeds with the shared constant strj.const1855, whatever
 * input it is given.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5944 extends Strategy 
{ 
  public static final lifted5944 instance = new lifted5944();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strj.const1855;
    return term;
  }
}
