/*
 * Succeeds only on the exact string "-D" and returns it unchanged. Matching is exact and
 * case-sensitive, so "-d", "-Dx" and any non-string term fail with null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefineFlag extends Strategy 
{ 
  public static final DefineFlag instance = new DefineFlag();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if ((((term.getTermType()==IStrategoTerm.STRING)&&(((IStrategoString)term).stringValue().equals("-D")))))
    {
return term;
}
return null;  }
}
