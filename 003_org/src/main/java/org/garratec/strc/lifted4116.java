/*
 * Wraps any input term as the single child of a Var application and never fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4116 extends Strategy 
{
  public static final lifted4116 instance = new lifted4116();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // Example: a term x becomes Var(x) whatever kind of term x is.
    term = termFactory.makeAppl(Main._consVar_1, term);
    return term;
  }
}
