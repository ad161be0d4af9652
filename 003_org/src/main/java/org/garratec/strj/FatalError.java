/*
 * Reports a fatal error by passing its input term to fatal_err_msg with the fixed
 * strj.fatalErrorMessage. A null from that call is returned as failure; otherwise that call's
 * result is returned.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.fatal_err_msg_0_1;

final class FatalError extends Strategy 
{ 
  public static final FatalError instance = new FatalError();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_path = term;
    term = org.garratec.stratego_lib.fatal_err_msg_0_1.instance.invoke(context, var_path, strj.fatalErrorMessage);
    if (term == null) return null;
    return term;  }
}
