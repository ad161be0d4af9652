/*
 * Ignores its input and context and returns strc.const1476 on every call, through a single shared
 * static instance.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ReturnConst1476 extends Strategy 
{ 
  public static final ReturnConst1476 instance = new ReturnConst1476();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = strc.const1476;
    return term;
  }
}
