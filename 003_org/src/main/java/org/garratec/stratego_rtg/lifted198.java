/*
 * Calls aux_rtgfc_$List$User$Type_0_6 on the current term and returns its result, or null on
 * failure. The values of its six shared references go to the helper as term arguments, in field
 * order.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.Term;
import org.garratec.lang.TermReference;

final class lifted198 extends Strategy  {
   TermReference leftNonterm;
   TermReference rightNonterm;
   TermReference nontermM;
   TermReference nontermN;
   TermReference nontermO;
   TermReference nontermP;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      // Each value is read at call time, so a reference updated between calls is seen by the next
      // invocation.
      term = aux_rtgfc_$List$User$Type_0_6.instance.invokeDynamic(context, term, Term.NO_STRATEGIES, new IStrategoTerm[] {leftNonterm.value, rightNonterm.value, nontermM.value, nontermN.value, nontermO.value, nontermP.value});
      if(term == null) return null;
      return term;
   }
}
