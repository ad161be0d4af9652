/*
 * Wraps the input in a one-argument Var application made by the context's term factory. For
 * example, "x" becomes Var("x"); the input's shape is never checked, so this never fails.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted3650 extends Strategy 
{ public static final lifted3650 instance = new lifted3650();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { ITermFactory factory = context.getFactory();
    term = factory.makeAppl(Main._consVar_1, term);
    return term;
  }
}
