/*
 * Runs inner on the current term and binds, or checks, its result against the shared capture
 * reference. It then returns the original term unchanged, so it acts as a test that also records a
 * value.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted206 extends Strategy  {
   TermReference capture;
   Strategy inner;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      IStrategoTerm orig = null;
      orig = term;
      term = inner.invoke(context, term);
      if(term == null) return null;
      // bind the result, or require it to equal the already bound value
      if(capture.value == null) {
         capture.value = term;
      } else if(capture.value != term && !capture.value.match(term)) {
         return null;
      }
      // Restoring orig discards inner's result, and only the binding in capture survives.
      term = orig;
      return term;
   }
}
