/*
 * Returns the input unchanged only when it is a string term equal to "--verbose"; any other
 * string, or a term of another type, yields null.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted713 extends Strategy
{ 
  public static final lifted713 instance = new lifted713();

  lifted713() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    if(term.getTermType() == IStrategoTerm.STRING && "--verbose".equals(((IStrategoString)term).stringValue())) return term;
		
    return null;
  }
}
