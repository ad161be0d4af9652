/*
 * Calls log_0_3 with the input, constCritical0 and the values of two term references, then, if
 * that succeeds, calls exit_0_0 on const140 and returns its result.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted718 extends Strategy
{ 
  /**
   * Both references must be assigned before invoke, since invoke reads .value from each without a
   * check.
   */
  TermReference p_230;
  TermReference q_230;
  
  lifted718() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm t = null;
    
    t = term;
    term = log_0_3.instance.invoke(context, t, stratego_lib.constCritical0, p_230.value, q_230.value);
    if (term == null) return null;
    term = exit_0_0.instance.invoke(context, stratego_lib.const140);
    if (term == null) return null;
    return term;
  }
}
