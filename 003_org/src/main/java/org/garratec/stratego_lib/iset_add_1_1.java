package org.garratec.stratego_lib;

import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/**
 * iset-add(s|element): adds the element to the set that the input names and gives the set back.
 * When the element is there already, s runs on it first, and the add fails when s fails.
 */
public class iset_add_1_1 extends Strategy
{
  public static final iset_add_1_1 instance = new iset_add_1_1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, Strategy s, IStrategoTerm element)
  {
    Map<String, IStrategoTerm> set = context.getTable(current, true);
    if (set.containsKey(element.toString()) && s.invoke(context, element) == null)
      return null;
    set.put(element.toString(), element);
    return current;
  }
}
