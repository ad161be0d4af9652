/*
 * Calls aux_$Binding_0_2 on the current term with the values of first and second, then ties the
 * output to the result reference.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class BindingRefsBound extends Strategy 
{ 
  TermReference first;
  TermReference second;
  /**
   * Shared binding slot kept across calls: later invocations fail unless their output is the same
   * object as the stored term or matches it.
   */
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    current = aux_$Binding_0_2.instance.invoke(context, current, first.value, second.value);
    // bind the result on first use, otherwise it must match the bound term
    if (current == null) return null;if (result.value == null) result.value = current;else if (result.value != current && !result.value.match(current)) return null;
    return current;
  }
}
