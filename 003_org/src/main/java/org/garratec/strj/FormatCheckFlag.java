/*
 * Succeeds only on the exact string "--format-check" and returns it unchanged. Non-string terms
 * and every other string, such as "-format-check", fail with null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class FormatCheckFlag extends Strategy 
{ 
  public static final FormatCheckFlag instance = new FormatCheckFlag();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if ((((term.getTermType()==IStrategoTerm.STRING)&&(((IStrategoString)term).stringValue().equals("--format-check")))))
    {
return term;
}
return null;  }
}
