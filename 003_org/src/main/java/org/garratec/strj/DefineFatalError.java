/*
 * Reports a fatal error by passing its input term to fatal_err_msg with the fixed
 * strj.defineErrorMessage. A null from that call is passed on as failure; otherwise that call's
 * result is returned.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.fatal_err_msg_0_1;

final class DefineFatalError extends Strategy 
{ 
  public static final DefineFatalError instance = new DefineFatalError();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_path = term;
    term = org.garratec.stratego_lib.fatal_err_msg_0_1.instance.invoke(context, var_path, strj.defineErrorMessage);
    if (term == null) return null;
    return term;  }
}
