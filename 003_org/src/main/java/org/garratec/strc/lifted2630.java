/*
 * Applies lifted2631 under try_1_0, so a _consParenthetical_1 term is rewritten and any other term
 * is returned unchanged instead of failing.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.try_1_0;

final class lifted2630 extends Strategy 
{ 
  public static final lifted2630 instance = new lifted2630();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = try_1_0.instance.invoke(context, term, lifted2631.instance);
    if(term == null) { return null; }
    return term;
  }
}
