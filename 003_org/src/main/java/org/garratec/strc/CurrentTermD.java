/*
 * Splits a pair and calls aux_$Current$Term_0_1 with the first element as the current term and the
 * second as its argument.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CurrentTermD extends Strategy 
{ 
  public static final CurrentTermD instance = new CurrentTermD();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    IStrategoTerm t1 = null;
    IStrategoTerm t2 = null;
    // Anything other than a two-element tuple, such as a triple or a list, fails with null.
    if (current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2) {
      t1 = current.getSubterm(0);
      t2 = current.getSubterm(1);
      current = aux_$Current$Term_0_1.instance.invoke(context, t1, t2);
      if (current != null) return current;
    }
    return null;
  }
}
