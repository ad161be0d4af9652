/*
 * Matches a ProdRule application and binds, or checks, its first subterm against the shared
 * rhsCapture reference, then returns the second subterm. A term of any other shape fails with
 * null.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted224 extends Strategy  {
   TermReference rhsCapture;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      boolean matched;
      matched = term.getTermType() == IStrategoTerm.APPL && Main._consProdRule_2 == ((IStrategoAppl)term).getConstructor();
      if(!matched) return null;
      // bind the first subterm, or require it to equal the already bound value
      if(rhsCapture.value == null) {
         rhsCapture.value = term.getSubterm(0);
      } else if(rhsCapture.value != term.getSubterm(0) && !rhsCapture.value.match(term.getSubterm(0))) {
         return null;
      }
      term = term.getSubterm(1);
      return term;
   }
}
