package org.garratec.stratego_lib;

import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * hashtable-pushlist(|key, list): puts the list's elements in front of the list under the key (none
 * at first) in the table that the input names, and gives the table back; fails when the list or
 * the value under the key is no list.
 */
public class hashtable_pushlist_0_2 extends Strategy
{
  public static final hashtable_pushlist_0_2 instance = new hashtable_pushlist_0_2();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm key, IStrategoTerm list)
  {
    ITermFactory factory = context.getFactory();
    Map<String, IStrategoTerm> table = context.getTable(current, true);
    IStrategoTerm old = table.getOrDefault(key.toString(), factory.makeList());
    if (list.getTermType() != IStrategoTerm.LIST || old.getTermType() != IStrategoTerm.LIST)
      return null;
    IStrategoList pushed = (IStrategoList) old;
    for (int i = list.getSubtermCount() - 1; i >= 0; i--)
      pushed = factory.makeListCons(list.getSubterm(i), pushed);
    table.put(key.toString(), pushed);
    return current;
  }
}
