package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** length: the number of elements of a list, as an int; fails on a non-list. */
public class length_0_0 extends Strategy
{
  public static final length_0_0 instance = new length_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return current.getTermType() == IStrategoTerm.LIST ? context.getFactory().makeInt(current.getSubtermCount()) : null;
  }
}
