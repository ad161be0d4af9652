/*
 * Succeeds only when the input is a Main._consterm_1 application whose first subterm is a
 * Main._conscons_1 application. In that case it returns the input itself, and otherwise null.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ConsTermOfCons extends Strategy
{ 
  public static final ConsTermOfCons instance = new ConsTermOfCons();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm t_0, t_1;
    if (term.getTermType() != IStrategoTerm.APPL || Main._consterm_1 != ((IStrategoAppl)term).getConstructor()) return null;
    {
      t_0 = term.getSubterm(0);
      if (t_0.getTermType() != IStrategoTerm.APPL || Main._conscons_1 != ((IStrategoAppl)t_0).getConstructor()) return null;
      {
        // The match only tests the input and rebuilds nothing, so the very same object is
        // returned.
        t_1 = term;
        return t_1;
      }
    }
  }
}
