/*
 * Discards the current term and returns the constant strc.const1172 in its place.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4037 extends Strategy  
{ 
  public static final lifted4037 instance = new lifted4037();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    // The input is never examined.
    currentTerm=strc.const1172;
    return currentTerm;
  } 
}
