package org.garratec.stratego_lib;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** concat: a list of lists to one list of all their elements; fails when any of them is no list. */
public class concat_0_0 extends Strategy
{
  public static final concat_0_0 instance = new concat_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    if (current.getTermType() != IStrategoTerm.LIST)
      return null;
    List<IStrategoTerm> elements = new ArrayList<>();
    for (int i = 0; i < current.getSubtermCount(); i++)
    {
      IStrategoTerm list = current.getSubterm(i);
      if (list.getTermType() != IStrategoTerm.LIST)
        return null;
      for (IStrategoList rest = (IStrategoList) list; !rest.isEmpty(); rest = rest.tail())
        elements.add(rest.head());
    }
    return context.getFactory().makeList(elements.toArray(new IStrategoTerm[0]));
  }
}
