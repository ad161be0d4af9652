package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** try(s): the result of s, or the term unchanged when s fails; never fails. */
public class try_1_0 extends Strategy
{
  public static final try_1_0 instance = new try_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    IStrategoTerm result = s.invoke(context, current);
    return result == null ? current : result;
  }
}
