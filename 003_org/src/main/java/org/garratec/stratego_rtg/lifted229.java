/*
 * Calls aux_rtgfc_$Opt$User$Type_0_4 on the current term and returns its result, or null when it
 * fails. The values of leftNonterm, rightNonterm, nontermN and nontermO go to the helper as its
 * four term arguments, in that order.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted229 extends Strategy  {
   TermReference leftNonterm;
   TermReference rightNonterm;
   TermReference nontermN;
   TermReference nontermO;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      term = aux_rtgfc_$Opt$User$Type_0_4.instance.invoke(context, term, leftNonterm.value, rightNonterm.value, nontermN.value, nontermO.value);
      if(term == null) return null;
      return term;
   }
}
