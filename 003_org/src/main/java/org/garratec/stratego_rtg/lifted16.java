/*
 * Applies filter_1_0 to the input with a lifted17 predicate that shares filterArg. It returns the
 * filtered result, or null when filter_1_0 fails. This is the strategy lifted15 hands to
 * $Start_1_0.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.filter_1_0;

final class lifted16 extends Strategy 
{ 
  TermReference filterArg;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm init) 
  { 
    IStrategoTerm term = init;
    Strategy predicate = new lifted17();
    ((lifted17)predicate).filterArg = filterArg;
    term = filter_1_0.instance.invoke(context, term, predicate);
    if(term == null)
      return null;
    return term;
  }
}
