/*
 * Maps lifted3667 over the input list and returns the list of results. A non-list input fails, but
 * elements lifted3667 cannot rewrite stay as they are.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted3666 extends Strategy 
{ public static final lifted3666 instance = new lifted3666();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { term = map_1_0.instance.invoke(context, term, lifted3667.instance);
    if(term == null) return null;
    return term;
  }
}
