package org.garratec.stratego_lib;

import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** hashtable-get(|key): the value under the key in the table that the input names; fails when there is none. */
public class hashtable_get_0_1 extends Strategy
{
  public static final hashtable_get_0_1 instance = new hashtable_get_0_1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm key)
  {
    Map<String, IStrategoTerm> table = context.getTable(current, false);
    return table == null ? null : table.get(key.toString());
  }
}
