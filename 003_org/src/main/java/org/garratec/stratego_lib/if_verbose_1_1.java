package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * if-verbose(s|level): s on the input when the verbosity reaches the integer level, else the input
 * unchanged; fails when the level is no integer or s fails.
 */
public class if_verbose_1_1 extends Strategy
{
  public static final if_verbose_1_1 instance = new if_verbose_1_1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s, IStrategoTerm level)
  {
    if (level.getTermType() != IStrategoTerm.INT)
      return null;
    return context.getVerbosity() >= ((IStrategoInt) level).intValue() ? s.invoke(context, current) : current;
  }
}
