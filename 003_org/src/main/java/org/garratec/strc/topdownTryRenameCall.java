/*
 * Passes tryRenameCall to topdown_1_0 as the strategy for a top-down traversal of the input term.
 * A null from topdown_1_0 is returned as failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.topdown_1_0;

final class topdownTryRenameCall extends Strategy
{

  public static final topdownTryRenameCall instance = new topdownTryRenameCall();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm strategoTerm) {
    strategoTerm = topdown_1_0.instance.invoke(context, strategoTerm, tryRenameCall.instance);
    if(strategoTerm == null) return null;
    return strategoTerm;
  }
}
