/*
 * Applies the configured strategy to the input through TermStrategyApplier and returns its result,
 * or null on failure.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2623 extends Strategy 
{ 
  /**
   * Set by the creator before invoke and passed through unchanged.
   */
  Strategy strategy;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = TermStrategyApplier.instance.invoke(context, term, strategy);
    if(term == null) { return null; }
    return term;
  }
}
