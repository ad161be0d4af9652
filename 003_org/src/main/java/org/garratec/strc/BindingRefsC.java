/*
 * Calls aux_$Binding_0_2 on the current term with the terms held by first and second, and returns
 * that output, or null when it fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class BindingRefsC extends Strategy 
{ 
  /**
   * Read at each invoke, so later assignments to these references change the next call's
   * arguments.
   */
  TermReference first;
  TermReference second;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    current = aux_$Binding_0_2.instance.invoke(context, current, first.value, second.value);
    if (current == null) return null;
    return current;
  }
}
