/*
 * Constant strategy: invoke never reads its arguments and returns strc.constS10 every time, so one
 * shared instance serves all callers.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2353 extends Strategy
{ 
   public static final lifted2353 instance = new lifted2353();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_term;
    var_term = strc.constS10;
    return var_term;
  }
}
