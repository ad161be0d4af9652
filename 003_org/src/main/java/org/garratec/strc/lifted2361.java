/*
 * Constant strategy: invoke ignores context and term and always returns strc.constS44, with no
 * fields beyond the singleton.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2361 extends Strategy
{ 
   public static final lifted2361 instance = new lifted2361();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_term;
    var_term = strc.constS44;
    return var_term;
  }
}
