package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** The congruence []: succeeds on the empty list alone, which EmptyListMatch tests. */
public class $Nil_0_0 extends Strategy
{
  public static final $Nil_0_0 instance = new $Nil_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return EmptyListMatch.instance.invoke(context, current);
  }
}
