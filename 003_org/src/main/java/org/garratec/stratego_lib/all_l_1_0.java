package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_all;
import org.garratec.lang.Strategy;

/** all-l(s): s on every subterm, the elements of a list included; fails when s fails on one. */
public class all_l_1_0 extends Strategy
{
  public static final all_l_1_0 instance = new all_l_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    return SRTS_all.instance.invoke(context, current, s);
  }
}
