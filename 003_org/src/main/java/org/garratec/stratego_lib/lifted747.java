/*
 * Calls rtrim_1_0 on the input, passing lifted748, which accepts the integer terms 32 and 9, as
 * its strategy argument, and returns that call's result or null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted747 extends Strategy
{ 
  public static final lifted747 instance = new lifted747();

  lifted747() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = rtrim_1_0.instance.invoke(context, term, lifted748.instance);
    if (term == null) return null;
    return term;
  }
}
