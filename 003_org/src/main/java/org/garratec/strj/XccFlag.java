/*
 * Succeeds only on the exact string "-Xcc" and returns it unchanged. Matching is case-sensitive,
 * so "-xcc" and any non-string term fail with null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class XccFlag extends Strategy 
{ 
  public static final XccFlag instance = new XccFlag();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    if ((((term.getTermType()==IStrategoTerm.STRING)&&(((IStrategoString)term).stringValue().equals("-Xcc")))))
    {
return term;
}
return null;  }
}
