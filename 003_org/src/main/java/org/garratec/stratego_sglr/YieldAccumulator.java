/*
 * Runs asfix_yield_acc_1_1 on a term and an accumulator, and passes itself as the strategy
 * argument.
 */
package org.garratec.stratego_sglr;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;

final class YieldAccumulator extends Strategy 
{ 
   public static final YieldAccumulator instance = new YieldAccumulator();

  
  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm accumulator){
    // Passing instance lets asfix_yield_acc_1_1 call back into this strategy; a null result is
    // returned unchanged as failure.
    term = asfix_yield_acc_1_1.instance.invoke(context, term, instance, accumulator);
    if(term == null)
      return null;
    return term;
  }


}
