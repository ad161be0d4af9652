/*
 * Rewrites an application of the constructor held in Main._consVarDec_2 to its first child. Any
 * other term fails by returning null.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted5083 extends Strategy 
{ 
  public static final lifted5083 instance = new lifted5083();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    IStrategoTerm var_nonvar_build_1_0_0 = null;
    // The type check guards the cast, and constructors are compared by reference rather than with
    // equals.
    if (term.getTermType() != IStrategoTerm.APPL || Main._consVarDec_2 != ((IStrategoAppl)term).getConstructor())
    {
      return null;
    }
    var_nonvar_build_1_0_0 = term.getSubterm(0);
    term = var_nonvar_build_1_0_0; 
    return term;
  }

}
