/*
 * Attempts $Rename$Call_0_0 on the term through try_1_0. The null check only forwards a failure of
 * try_1_0 itself to the caller.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class tryRenameCall extends Strategy
{

  public static final tryRenameCall instance = new tryRenameCall();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    strategoTerm = try_1_0.instance.invoke(context, strategoTerm, $Rename$Call_0_0.instance);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
