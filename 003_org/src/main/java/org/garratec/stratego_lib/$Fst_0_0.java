package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** The rule Fst: (x, y) -> x; anything but a pair fails. */
public class $Fst_0_0 extends Strategy
{
  public static final $Fst_0_0 instance = new $Fst_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return current.getTermType() == IStrategoTerm.TUPLE && current.getSubtermCount() == 2 ? current.getSubterm(0) : null;
  }
}
