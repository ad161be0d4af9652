/*
 * Calls aux_rtgfc_$Tuple$User$Type_0_5 on the current term and returns its result, or null on
 * failure. The values of nontermO, nontermQ, nontermR, nontermS and nontermT are passed as its
 * five term arguments in that order.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted235 extends Strategy  {
   TermReference nontermO;
   TermReference nontermQ;
   TermReference nontermR;
   TermReference nontermS;
   TermReference nontermT;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      term = aux_rtgfc_$Tuple$User$Type_0_5.instance.invoke(context, term, nontermO.value, nontermQ.value, nontermR.value, nontermS.value, nontermT.value);
      if(term == null) return null;
      return term;
   }
}
