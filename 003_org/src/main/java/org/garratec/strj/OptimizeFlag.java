/*
 * Succeeds only on the exact string "-O" and returns it unchanged. Lowercase "-o", longer strings
 * such as "-O2", and non-string terms all fail with null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class OptimizeFlag extends Strategy 
{ 
  public static final OptimizeFlag instance = new OptimizeFlag();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if ((((term.getTermType()==IStrategoTerm.STRING)&&(((IStrategoString)term).stringValue().equals("-O")))))
    {
return term;
}
return null;  }
}
