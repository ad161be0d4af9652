/*
 * Flattens a pair whose second element is itself a pair, (a, (b, c)), into the triple (a, b, c).
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

public class svar_arity_to_sig_0_0 extends Strategy 
{ 
  public static svar_arity_to_sig_0_0 instance = new svar_arity_to_sig_0_0(); 

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
    ITermFactory termFactory = context.getFactory(); 

    IStrategoTerm first = null;
    IStrategoTerm second = null;
    IStrategoTerm third = null;

    // Match (first, (second, third)) and flatten it into a triple
    if (term.getTermType() == 7 && term.getSubtermCount() == 2) {
      first = term.getSubterm(0);
      IStrategoTerm pair = term.getSubterm(1);
      if (pair.getTermType() == 7 && pair.getSubtermCount() == 2) {
        second = pair.getSubterm(0);
        third = pair.getSubterm(1);
        term = termFactory.makeTuple(first, second, third);
        return term;
      }
    }

    // Any other shape fails: a frame named after the strategy is pushed, at once popped as a
    // failure, and null is returned. The success path pushes no frame.
    context.push("svar_arity_to_sig_0_0");
    context.popOnFailure();
    return null;
   }
}
