/*
 * Accepts only string terms and wraps the original string in a _consS_1 application, so "x"
 * becomes _consS_1("x"). Any non-string term fails with null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.is_string_0_0;

final class lifted2621 extends Strategy 
{ 
  public static final lifted2621 instance = new lifted2621();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm term_in = null;
    term_in = term;
    // is_string_0_0 serves only as a guard; its result is overwritten, and the saved term_in is
    // what gets wrapped.
    term = is_string_0_0.instance.invoke(context, term);
    if(term == null) { return null; }
    term = factory.makeAppl(Main._consS_1, term_in);
    return term;
  }
}
