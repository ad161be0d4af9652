/*
 * Constant strategy that ignores its input and yields strc.defaultResultTerm; repairResultDec
 * hands its shared instance to $Repair$Var$Dec_2_0 as the default.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class defaultResultValue extends Strategy
{

  public static final defaultResultValue instance = new defaultResultValue();

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    strategoTerm = strc.defaultResultTerm;
    return strategoTerm;
  }
}
