/*
 * Wraps a lifted23 that shares this strategy's nonterms reference and passes it as the strategy
 * argument of $Prod$Rules_1_0 on the current term. It returns that result, or null on failure.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted22 extends Strategy  {
   TermReference nonterms;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      lifted23 prod_and_lhs10 = new lifted23();
      prod_and_lhs10.nonterms = this.nonterms;
      term = $Prod$Rules_1_0.instance.invoke(context, term, prod_and_lhs10);
      if(term == null) return null;
      return term;
   }
}
