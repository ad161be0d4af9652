package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * The congruence (s1, s2): on a pair, s1 rewrites the first element and s2 the second. The pair's
 * annotations are kept; anything else, or a failing s1 or s2, fails.
 */
public class _2_0 extends Strategy
{
  public static final _2_0 instance = new _2_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s1, Strategy s2)
  {
    if (current.getTermType() != IStrategoTerm.TUPLE || current.getSubtermCount() != 2)
      return null;
    IStrategoTerm first = s1.invoke(context, current.getSubterm(0));
    IStrategoTerm second = first == null ? null : s2.invoke(context, current.getSubterm(1));
    if (second == null)
      return null;
    ITermFactory factory = context.getFactory();
    return factory.annotateTerm(factory.makeTuple(first, second), current.getAnnotations());
  }
}
