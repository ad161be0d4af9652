package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** fetch-elem(s): the result of s on the first element of a list where it succeeds; fails if none. */
public class fetch_elem_1_0 extends Strategy
{
  public static final fetch_elem_1_0 instance = new fetch_elem_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    if (current.getTermType() != IStrategoTerm.LIST)
      return null;
    for (IStrategoList list = (IStrategoList) current; !list.isEmpty(); list = list.tail())
    {
      IStrategoTerm result = s.invoke(context, list.head());
      if (result != null)
        return result;
    }
    return null;
  }
}
