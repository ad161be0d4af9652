/*
 * Binds a shared term reference to the current term on first use; after that it succeeds,
 * returning its input unchanged, only for terms identical to or matching the bound one.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

@SuppressWarnings("all") final class CaptureTerm extends Strategy 
{ 
  /**
   * Must be set by the creator before invoke; a binding made here outlives the call.
   */
  TermReference captured;

  @Override public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if (captured.value == null)
    {
    	captured.value = term;
    } 
    else if (captured.value != term && !captured.value.match(term)) return null;
    return term;
  }
}
