/*
 * Builds Var(term) from whatever term arrives, using the context's factory. It does no matching,
 * so it always succeeds; a list L gives Var(L).
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3652 extends Strategy 
{ public static final lifted3652 instance = new lifted3652();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { ITermFactory factory = context.getFactory();
    term = factory.makeAppl(Main._consVar_1, term);
    return term;
  }
}
