/*
 * Attempts $Rename$Call_0_0 on the term through try_1_0, in the same way as tryRenameCall but with
 * its own shared instance, and returns any null as failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class tryRenameCallCopy extends Strategy
{

  public static final tryRenameCallCopy instance = new tryRenameCallCopy();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    strategoTerm = try_1_0.instance.invoke(context, strategoTerm, $Rename$Call_0_0.instance);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
