/*
 * Ignores its input and always succeeds with the shared constant term strc.const1379, acting as a
 * fixed build step.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class ConstantStrategy extends Strategy { 
   public static final ConstantStrategy instance = new ConstantStrategy();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    term = strc.const1379;
    return term;
  }
}
