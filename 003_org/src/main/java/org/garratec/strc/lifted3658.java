/*
 * Wraps any input term as Var(term) through the context's term factory. No shape is checked, so
 * the strategy always succeeds; for example, "y" gives Var("y").
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3658 extends Strategy 
{ public static final lifted3658 instance = new lifted3658();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { ITermFactory factory = context.getFactory();
    term = factory.makeAppl(Main._consVar_1, term);
    return term;
  }
}
