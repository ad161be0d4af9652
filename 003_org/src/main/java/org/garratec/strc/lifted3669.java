/*
 * Maps lifted3670 over the input list. It succeeds only when every element is an empty list, and
 * fails on any other element or on a non-list input.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.map_1_0;

final class lifted3669 extends Strategy 
{ public static final lifted3669 instance = new lifted3669();
  @Override
  @SuppressWarnings("all")
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { term = map_1_0.instance.invoke(context, term, lifted3670.instance);
    if(term == null) return null;
    return term;
  }
}
