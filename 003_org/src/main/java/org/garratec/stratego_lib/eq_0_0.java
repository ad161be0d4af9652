package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** eq: succeeds with a pair (x, y) whose elements match, which lifted1881 tests; fails otherwise. */
public class eq_0_0 extends Strategy
{
  public static final eq_0_0 instance = new eq_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return lifted1881.instance.invoke(context, current);
  }
}
