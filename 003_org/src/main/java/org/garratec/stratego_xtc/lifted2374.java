/*
 * Passes the term bound in streamRef to xtc_close_fd_0_0 and returns its result, ignoring the
 * input. An unbound reference or a failed close gives null.
 */
package org.garratec.stratego_xtc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted2374 extends Strategy
{ 
  TermReference streamRef;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    if (streamRef.value == null) return null;
    term = xtc_close_fd_0_0.instance.invoke(context, streamRef.value);
    if (term == null) return null;
    return term;
  }
}
