package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

/** hashtable-destroy: drops the table that the input names and gives the name back; fails when there is none. */
public class hashtable_destroy_0_0 extends Strategy
{
  public static final hashtable_destroy_0_0 instance = new hashtable_destroy_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm current)
  {
    return context.destroyTable(current) ? current : null;
  }
}
