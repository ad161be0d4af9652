/*
 * Constant strategy that ignores its input and yields strc.defaultVarTerm; repairCarryDec hands
 * its shared instance to $Repair$Var$Dec_2_0 as the default.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class defaultCarryValue extends Strategy
{

  public static final defaultCarryValue instance = new defaultCarryValue();

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    strategoTerm = strc.defaultVarTerm;
    return strategoTerm;
  }
}
