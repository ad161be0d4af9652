/*
 * Ignores its input and returns the shared constant stratego_gpp.constNil2, so applying it to any
 * term replaces that term with this constant.
 */
package org.garratec.stratego_gpp;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted159 extends Strategy 
{ 
  public static final lifted159 instance = new lifted159();
  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    term = stratego_gpp.constNil2;
    return term;
  }
}
