/*
 * Calls aux_$Def$Dead_0_5 on the current term with the values of first through fifth in that
 * order, returning its output or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class DeadRefs5B extends Strategy 
{ 
  /**
   * Read at each invoke, so later assignments change the next call's arguments.
   */
  TermReference first;
  TermReference second;
  TermReference third;
  TermReference fourth;
  TermReference fifth;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    current = aux_$Def$Dead_0_5.instance.invoke(context, current, first.value, second.value, third.value, fourth.value, fifth.value);
    if (current == null) return null;
    return current;
  }
}
