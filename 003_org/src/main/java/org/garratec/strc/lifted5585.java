/*
 * Splits a two-subterm term and calls aux_$Is$Local_0_2 with the first subterm as the current term
 * and the second subterm as both extra arguments.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5585 extends Strategy 
{ 
  public static final lifted5585 instance = new lifted5585();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    IStrategoTerm x1 = null;
    IStrategoTerm x2 = null;
    // A term type other than 7, or any other subterm count, fails with null before the helper
    // runs.
    if(term.getTermType() != 7 || term.getSubtermCount() != 2) return null;
    x1 = term.getSubterm(0);
    x2 = term.getSubterm(1);
    term = aux_$Is$Local_0_2.instance.invoke(context, x1, x2, x2);
    if(term != null) return term;
    return null;
  }
}
