package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang._Id;

/** iset-add(|element): adds the element to the set that the input names and gives the set back. */
public class iset_add_0_1 extends Strategy
{
  public static final iset_add_0_1 instance = new iset_add_0_1();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current, IStrategoTerm element)
  {
    return iset_add_1_1.instance.invoke(context, current, _Id.instance, element);
  }
}
