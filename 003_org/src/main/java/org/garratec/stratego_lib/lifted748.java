/*
 * Returns the input unchanged when it is an integer term equal to 32 or 9, and null otherwise;
 * lifted747 passes it to rtrim_1_0 as its strategy argument.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted748 extends Strategy
{ 
  public static final lifted748 instance = new lifted748();

  lifted748() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm original_term = term;
    
    // accepts a space (32) or a tab (9) character
    term: {
      // The type test comes before the cast, so a non-integer input skips to the second test
      // instead of throwing.
      if (term.getTermType() != IStrategoTerm.INT || 32 != ((IStrategoInt)term).intValue()) break term;
      return term;
    }
    // Resets term so the second alternative tests the original input rather than anything left
    // over from the first.
    term = original_term;
    
    if (term.getTermType() != IStrategoTerm.INT || 9 != ((IStrategoInt)term).intValue()) return null;
    return term;
  }
}
