/*
 * Returns its input unchanged only when it is a string term equal to "-S" or "--silent"; any other
 * term yields null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted709 extends Strategy
{ 
  public static final lifted709 instance = new lifted709();

  lifted709() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    IStrategoTerm original_term = term;
    
    // accepts either "-S" or "--silent"
    term: {
      // The type test runs before the cast, so a non-string input falls through to the second
      // alternative instead of throwing.
      if (term.getTermType() != IStrategoTerm.STRING || !"-S".equals(((IStrategoString)term).stringValue())) break term;
      return term;
    }
    term = original_term;
    
    if (term.getTermType() != IStrategoTerm.STRING || !"--silent".equals(((IStrategoString)term).stringValue())) return null;
    return term;
  }
}
