/*
 * Splits a pair and calls aux_$Def$Needed_0_2 with the first element as the current term and the
 * second element as both of its arguments.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefNeededTerm extends Strategy 
{ 
  public static final DefNeededTerm instance = new DefNeededTerm();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    IStrategoTerm t1 = null;
    IStrategoTerm t2 = null;
    // Fails with null on anything but a two-element tuple.
    if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2) {
      t1 = current.getSubterm(0);
      t2 = current.getSubterm(1);
      current = aux_$Def$Needed_0_2.instance.invoke(context, t1, t2, t2);
      if (current != null) return current;
    }
    return null;
  }
}
