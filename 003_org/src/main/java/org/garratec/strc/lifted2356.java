/*
 * Constant strategy: the input term is ignored and invoke always returns strc.constS13, so the
 * stateless singleton can be shared.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2356 extends Strategy
{ 
   public static final lifted2356 instance = new lifted2356();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_term;
    var_term = strc.constS13;
    return var_term;
  }
}
