/*
 * Ignores its input and always returns strj.secondLibraryPattern. SelectLibraryConfig passes this
 * strategy to is_substring as its second pattern.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class SecondLibraryPattern extends Strategy 
{ 
  public static final SecondLibraryPattern instance = new SecondLibraryPattern();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strj.secondLibraryPattern;
    return term;  }
}
