package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_one;
import org.garratec.lang.Strategy;

/**
 * oncetd(s): s on the first subterm, top-down and left to right, where it succeeds, rewriting only
 * that one; fails when s succeeds nowhere.
 */
public class oncetd_1_0 extends Strategy
{
  public static final oncetd_1_0 instance = new oncetd_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    IStrategoTerm result = s.invoke(context, current);
    if (result != null)
      return result;
    return SRTS_one.instance.invoke(context, current, new Strategy()
    {
      @Override
      public IStrategoTerm invoke(Context context, IStrategoTerm subterm)
      {
        return oncetd_1_0.this.invoke(context, subterm, s);
      }
    });
  }
}
