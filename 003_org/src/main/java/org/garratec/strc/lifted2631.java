/*
 * Rewrites a _consParenthetical_1 application into a _consParenStrat_1 application with the same
 * single subterm. Any other term, including one with a different constructor, fails with null;
 * lifted2630 runs it under try.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted2631 extends Strategy 
{ 
  public static final lifted2631 instance = new lifted2631();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory factory = context.getFactory();
    IStrategoTerm body = null;
    // The constructor is compared by reference identity with the one held in Main, not by name and
    // arity.
    if(term.getTermType() == IStrategoTerm.APPL && Main._consParenthetical_1 == ((IStrategoAppl)term).getConstructor())
    {
      body = term.getSubterm(0);
      // Only the constructor changes; the body subterm is carried over as it is.
      term = factory.makeAppl(Main._consParenStrat_1, body);
      return term;
    }
    return null;
  }
}
