package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** is-subterm: succeeds with a pair (x, y) when x matches y or a subterm of y at any depth. */
public class is_subterm_0_0 extends Strategy
{
  public static final is_subterm_0_0 instance = new is_subterm_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    if (current.getTermType() != IStrategoTerm.TUPLE || current.getSubtermCount() != 2)
      return null;
    return occurs(current.getSubterm(0), current.getSubterm(1)) ? current : null;
  }

  private static boolean occurs(IStrategoTerm subterm, IStrategoTerm term)
  {
    if (subterm.match(term))
      return true;
    for (int i = 0; i < term.getSubtermCount(); i++)
      if (occurs(subterm, term.getSubterm(i)))
        return true;
    return false;
  }
}
