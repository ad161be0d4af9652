/*
 * Calls aux_$Op$Arity_0_2 on the current term with the terms held by first and second, read at
 * each invoke, and returns its result or null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class OpArityRefs extends Strategy 
{ 
  TermReference first;
  TermReference second;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    current = aux_$Op$Arity_0_2.instance.invoke(context, current, first.value, second.value);
    if (current == null) return null;
    return current;
  }
}
