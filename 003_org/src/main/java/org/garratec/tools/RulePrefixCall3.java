/*
 * Applies aux_$Rule$Prefix_0_1 to the current term, passing the prefix cell's value, read afresh
 * on each call, as its term argument. A null result from the callee is passed on as failure.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class RulePrefixCall3 extends Strategy
{ 
  TermReference prefix;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = aux_$Rule$Prefix_0_1.instance.invoke(context, term, prefix.value);
    if (term == null) return null;
    return term;
  }
}
