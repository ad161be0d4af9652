package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * fetch(s): the list with s applied to its first element on which s succeeds; fails on a non-list
 * or when s succeeds on none.
 */
public class fetch_1_0 extends Strategy
{
  public static final fetch_1_0 instance = new fetch_1_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s)
  {
    if (current.getTermType() != IStrategoTerm.LIST || ((IStrategoList) current).isEmpty())
      return null;
    IStrategoList list = (IStrategoList) current;
    IStrategoTerm head = s.invoke(context, list.head());
    if (head != null)
      return context.getFactory().makeListCons(head, list.tail());
    IStrategoTerm tail = invoke(context, list.tail(), s);
    return tail == null ? null : context.getFactory().makeListCons(list.head(), (IStrategoList) tail);
  }
}
