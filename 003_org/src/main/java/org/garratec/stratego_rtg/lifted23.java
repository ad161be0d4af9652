/*
 * Builds a lifted24 that shares this strategy's nonterms reference and runs it over the current
 * term through filter_1_0. It returns the filter's result, or null when the filter fails.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;
import org.garratec.stratego_lib.filter_1_0;

final class lifted23 extends Strategy  {
   TermReference nonterms;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      lifted24 prod_and_lhs11 = new lifted24();
      prod_and_lhs11.nonterms = this.nonterms;
      term = filter_1_0.instance.invoke(context, term, prod_and_lhs11);
      if(term == null) return null;
      return term;
   }
}
