/*
 * Applies rtg_all_nonterms_in_0_1 to the current term, passing the value of the shared nonterms
 * reference as the term argument, and returns its result or null on failure.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted20 extends Strategy  {
   TermReference nonterms;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      term = rtg_all_nonterms_in_0_1.instance.invoke(context, term, nonterms.value);
      if(term == null) return null;
      return term;
   }
}
