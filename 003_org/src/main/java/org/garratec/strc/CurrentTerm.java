/*
 * Wraps aux_$Current$Term_0_1 as a Strategy: invoke hands it the current term together with the
 * value held in arg, and a null result from it is returned as failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class CurrentTerm extends Strategy 
{ 
   TermReference arg;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    term = org.garratec.strc.aux_$Current$Term_0_1.instance.invoke(context, term, arg.value);
    if(term == null) return null;
    return term; 
  }
}
