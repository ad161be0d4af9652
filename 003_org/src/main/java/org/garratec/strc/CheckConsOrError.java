/*
 * Succeeds only when $Check$Cons_0_0 fails on the input, returning whatever $Check$Cons$Error_0_0
 * builds from the unchanged input; fails whenever the check succeeds.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class CheckConsOrError extends Strategy { 
   public static final CheckConsOrError instance = new CheckConsOrError();

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
IStrategoTerm original = term; 
    // only reports an error when the constructor check fails
    term = $Check$Cons_0_0.instance.invoke(context, term);
    if (term != null) return null; 
    // A failed check leaves term null, so the saved input is restored.
    term = original;
    term = $Check$Cons$Error_0_0.instance.invoke(context, term);
    if (term != null) return term; 
    return null;
  }
}
