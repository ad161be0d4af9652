/*
 * Constant strategy: whatever term is passed in, invoke returns strc.constS40, and the shared
 * instance keeps no state.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2362 extends Strategy
{ 
   public static final lifted2362 instance = new lifted2362();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_term;
    var_term = strc.constS40;
    return var_term;
  }
}
