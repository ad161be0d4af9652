/*
 * Returns the term unchanged only when it is a string term whose value is exactly "ATerm". Any
 * other string, any application and every other term kind yield null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ATermStringCheck extends Strategy 
{ 
  public static final ATermStringCheck instance = new ATermStringCheck();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if (term.getTermType() == IStrategoTerm.STRING && "ATerm".equals(((IStrategoString) term).stringValue())) {
      return term;
    }
    return null;
  }
}
