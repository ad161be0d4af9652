/*
 * Accepts only a Ref application whose first subterm is built with Main._consString_0, returning
 * it unchanged, and returns null for every other term, which lets it serve as a filter.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted97 extends Strategy 
{ 
  public static final lifted97 instance = new lifted97();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if (term.getTermType() == IStrategoTerm.APPL && Main._consRef_1 == ((IStrategoAppl) term).getConstructor()) {
      if (term.getSubterm(0).getTermType() == IStrategoTerm.APPL && Main._consString_0 == ((IStrategoAppl) term.getSubterm(0)).getConstructor()) 
    return term;
    }
    return null;
  }
}
