/*
 * Forwards the current term to aux_rtgfc_$List$User$Type_0_3 with the values of leftNonterm,
 * rightNonterm and nonterm as its three term arguments. A null result is passed on as failure.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted200 extends Strategy  {
   TermReference leftNonterm;
   TermReference rightNonterm;
   TermReference nonterm;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      term = aux_rtgfc_$List$User$Type_0_3.instance.invoke(context, term, leftNonterm.value, rightNonterm.value, nonterm.value);
      if(term == null) return null;
      return term;
   }
}
