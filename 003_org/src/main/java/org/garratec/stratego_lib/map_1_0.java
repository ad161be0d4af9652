package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** map(s): s on every element of a list, through ListMap; fails on a non-list or when s fails on one. */
public class map_1_0 extends Strategy
{
  public static final map_1_0 instance = new map_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    ListMap map = new ListMap();
    map.headStrategy = s;
    return map.invoke(context, current);
  }
}
