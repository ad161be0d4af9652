/*
 * Matches the command-line spellings "--clean" and "-clean", returning either one unchanged; any
 * other string or any non-string term makes the strategy fail with null.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CleanFlag extends Strategy 
{ 
  public static final CleanFlag instance = new CleanFlag();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    // Kept because both empty branches fall through to return this same input.
    IStrategoTerm originalTerm = term;
    if ((((term.getTermType()==IStrategoTerm.STRING)&&(((IStrategoString)term).stringValue().equals("--clean")))))
    {
}
else if ((((term.getTermType()==IStrategoTerm.STRING)&&(((IStrategoString)term).stringValue().equals("-clean")))))
    {
}
else return null;
return originalTerm;  }
}
