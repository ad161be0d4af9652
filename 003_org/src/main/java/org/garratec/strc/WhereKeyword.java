/*
 * Returns the term unchanged only when it is a string term equal to "where". Other strings,
 * applications and all other term kinds yield null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class WhereKeyword extends Strategy 
{ 
  public static final WhereKeyword instance = new WhereKeyword();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    if (term.getTermType() == IStrategoTerm.STRING && "where".equals(((IStrategoString) term).stringValue())) {
      return term;
    }
    return null;
  }
}
