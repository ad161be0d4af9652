/*
 * Ignores its input and always returns strj.firstLibraryPattern. SelectLibraryConfig passes this
 * strategy to is_substring as one of its two patterns.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class FirstLibraryPattern extends Strategy 
{ 
  public static final FirstLibraryPattern instance = new FirstLibraryPattern();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strj.firstLibraryPattern;
    return term;  }
}
