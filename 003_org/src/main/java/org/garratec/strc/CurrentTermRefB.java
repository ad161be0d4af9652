/*
 * Calls aux_$Current$Term_0_1 on the current term with the value of ref, read anew at each invoke,
 * returning its output or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CurrentTermRefB extends Strategy 
{ 
  TermReference ref;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current) { 
    current = aux_$Current$Term_0_1.instance.invoke(context, current, ref.value);
    if (current == null) return null;
    return current;
  }
}
