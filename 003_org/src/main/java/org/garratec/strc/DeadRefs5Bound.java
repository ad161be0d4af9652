/*
 * Calls aux_$Def$Dead_0_5 on the current term with the five referenced terms in order first to
 * fifth, then ties its output to result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class DeadRefs5Bound extends Strategy 
{ 
  TermReference first;
  TermReference second;
  TermReference third;
  TermReference fourth;
  TermReference fifth;
  /**
   * Persists across invocations: after the first success, later outputs must be the same object as
   * the stored term or match it.
   */
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    current = aux_$Def$Dead_0_5.instance.invoke(context, current, first.value, second.value, third.value, fourth.value, fifth.value);
    // bind the result on first use, otherwise it must match the bound term
    if (current == null) return null;if (result.value == null) result.value = current;else if (result.value != current && !result.value.match(current)) return null;
    return current;
  }
}
