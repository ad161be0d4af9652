/*
 * Calls aux_$Current$Term_0_1 on the current term with the value of ref, then binds the output to
 * result or checks it against result.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CurrentTermRefBound extends Strategy 
{ 
  TermReference ref;
  /**
   * Kept across calls: once it is set, only an identical or matching output lets later invocations
   * succeed.
   */
  TermReference result;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    current = aux_$Current$Term_0_1.instance.invoke(context, current, ref.value);
    // bind the result on first use, otherwise it must match the bound term
    if (current == null) return null;if (result.value == null) result.value = current;else if (result.value != current && !result.value.match(current)) return null;
    return current;
  }
}
