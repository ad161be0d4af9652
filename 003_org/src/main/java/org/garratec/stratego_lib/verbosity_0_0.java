package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** verbosity: builds the context's verbosity level as an integer, whatever the input. */
public class verbosity_0_0 extends Strategy
{
  public static final verbosity_0_0 instance = new verbosity_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return context.getFactory().makeInt(context.getVerbosity());
  }
}
