package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * unzip(s): s turns each element of a list into a pair (x, y); the result is the pair of lists
 * ([x...], [y...]). Fails on a non-list, or when s fails or gives no pair.
 */
public class unzip_1_0 extends Strategy
{
  public static final unzip_1_0 instance = new unzip_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    if (current.getTermType() != IStrategoTerm.LIST)
      return null;
    IStrategoTerm[] firsts = new IStrategoTerm[current.getSubtermCount()];
    IStrategoTerm[] seconds = new IStrategoTerm[firsts.length];
    for (int i = 0; i < firsts.length; i++)
    {
      IStrategoTerm pair = s.invoke(context, current.getSubterm(i));
      if (pair == null || pair.getTermType() != IStrategoTerm.TUPLE || pair.getSubtermCount() != 2)
        return null;
      firsts[i] = pair.getSubterm(0);
      seconds[i] = pair.getSubterm(1);
    }
    return context.getFactory().makeTuple(context.getFactory().makeList(firsts), context.getFactory().makeList(seconds));
  }
}
