package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** rtrim(s): a list without the elements at its end on which s succeeds; fails on a non-list. */
public class rtrim_1_0 extends Strategy
{
  public static final rtrim_1_0 instance = new rtrim_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    if (current.getTermType() != IStrategoTerm.LIST)
      return null;
    int length = current.getSubtermCount();
    while (length > 0 && s.invoke(context, current.getSubterm(length - 1)) != null)
      length--;
    IStrategoTerm[] elements = new IStrategoTerm[length];
    for (int i = 0; i < length; i++)
      elements[i] = current.getSubterm(i);
    return context.getFactory().makeList(elements);
  }
}
