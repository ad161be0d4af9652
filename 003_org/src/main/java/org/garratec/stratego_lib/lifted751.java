/*
 * Ignores its input and returns the shared constNil2 constant, which lifted716 and lifted753 use
 * as an empty list tail.
 */
package org.garratec.stratego_lib;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted751 extends Strategy
{ 
  public static final lifted751 instance = new lifted751();

  lifted751() {}


  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = stratego_lib.constNil2;
    return term;
  }
}
