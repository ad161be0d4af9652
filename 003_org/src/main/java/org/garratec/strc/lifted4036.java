/*
 * Ignores its input and returns the constant strc.const1171, without inspecting the current term.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class lifted4036 extends Strategy  
{ 
  public static final lifted4036 instance = new lifted4036();

  public IStrategoTerm invoke(Context context, IStrategoTerm currentTerm) {
    // The incoming term is simply overwritten.
    currentTerm=strc.const1171;
    return currentTerm;
  } 
}
