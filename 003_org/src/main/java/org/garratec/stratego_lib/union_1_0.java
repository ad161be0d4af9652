package org.garratec.stratego_lib;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * union(eq): from a pair of lists (l1, l2), the elements x of l1 for which eq succeeds on no pair
 * (x, y) with y in l2, followed by l2; fails on anything but a pair of lists.
 */
public class union_1_0 extends Strategy
{
  public static final union_1_0 instance = new union_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy eq)
  {
    if (current.getTermType() != IStrategoTerm.TUPLE || current.getSubtermCount() != 2
        || current.getSubterm(0).getTermType() != IStrategoTerm.LIST || current.getSubterm(1).getTermType() != IStrategoTerm.LIST)
      return null;
    IStrategoTerm first = current.getSubterm(0), second = current.getSubterm(1);
    List<IStrategoTerm> elements = new ArrayList<>();
    next:
    for (int i = 0; i < first.getSubtermCount(); i++)
    {
      for (int j = 0; j < second.getSubtermCount(); j++)
        if (eq.invoke(context, context.getFactory().makeTuple(first.getSubterm(i), second.getSubterm(j))) != null)
          continue next;
      elements.add(first.getSubterm(i));
    }
    for (int j = 0; j < second.getSubtermCount(); j++)
      elements.add(second.getSubterm(j));
    return context.getFactory().makeList(elements.toArray(new IStrategoTerm[0]));
  }
}
