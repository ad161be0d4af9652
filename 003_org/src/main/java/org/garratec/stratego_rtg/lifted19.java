/*
 * Builds a lifted20 that shares this strategy's nonterms reference and applies it to the current
 * term through filter_1_0. It returns the filtered result, or null when the filter fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.filter_1_0;

final class lifted19 extends Strategy  {
   TermReference nonterms;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      lifted20 prod_and_lhs5 = new lifted20();
      prod_and_lhs5.nonterms = this.nonterms;
      term = filter_1_0.instance.invoke(context, term, prod_and_lhs5);
      if(term == null) return null;
      return term;
   }
}
