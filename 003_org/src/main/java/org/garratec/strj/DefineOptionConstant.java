/*
 * Ignores its input and always returns strj.secondLibraryPattern, the same shared term that
 * SecondLibraryPattern and LibOptionConstant return; it never fails.
 */
package org.garratec.strj;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class DefineOptionConstant extends Strategy 
{ 
  public static final DefineOptionConstant instance = new DefineOptionConstant();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = strj.secondLibraryPattern;
    return term;  }
}
