/*
 * Emits a warning through warn_msg_0_1 with the input term and the extra argument strj.const2173,
 * and returns whatever warn_msg_0_1 returns.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.warn_msg_0_1;

final class lifted5933 extends Strategy 
{ 
  public static final lifted5933 instance = new lifted5933();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm current = term;
    term = null;
    do {
      IStrategoTerm warned = warn_msg_0_1.instance.invoke(context, current, strj.const2173);
      if(warned == null) break;
      term = warned;
    } while(false);
    // A null from warn_msg_0_1 is passed up as failure, so the strategy fails whenever the warning
    // call fails.
    if(term == null)return null;
    return term;
  }
}
