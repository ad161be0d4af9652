/*
 * Runs filter_1_0 over the input with $Constructor$Needed_0_0 as its strategy argument. A null
 * from filter_1_0 is returned as failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.filter_1_0;

final class filterNeeded extends Strategy
{

  public static final filterNeeded instance = new filterNeeded();

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    strategoTerm = filter_1_0.instance.invoke(context, strategoTerm, $Constructor$Needed_0_0.instance);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
