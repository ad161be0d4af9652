package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.SRTS_all;
import org.garratec.lang.Strategy;

/** strip-annos: the term without annotations, on itself and on every subterm. Never fails. */
public class strip_annos_0_0 extends Strategy
{
  public static final strip_annos_0_0 instance = new strip_annos_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    IStrategoTerm stripped = SRTS_all.instance.invoke(context, current, this);
    return context.getFactory().annotateTerm(stripped, context.getFactory().makeList());
  }
}
