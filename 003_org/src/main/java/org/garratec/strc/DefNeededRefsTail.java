/*
 * Calls aux_$Def$Needed_0_2 on the current term with the terms now held by first and second, and
 * returns its output, or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class DefNeededRefsTail extends Strategy 
{ 
  TermReference first;
  TermReference second;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    current = aux_$Def$Needed_0_2.instance.invoke(context, current, first.value, second.value);
    if (current == null) return null;
    return current;
  }
}
