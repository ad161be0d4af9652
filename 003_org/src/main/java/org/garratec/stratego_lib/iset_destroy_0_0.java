package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** iset-destroy: drops the set that the input names, as hashtable-destroy does a table. */
public class iset_destroy_0_0 extends Strategy
{
  public static final iset_destroy_0_0 instance = new iset_destroy_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return hashtable_destroy_0_0.instance.invoke(context, current);
  }
}
