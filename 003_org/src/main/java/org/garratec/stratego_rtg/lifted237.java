/*
 * Forwards the current term to aux_rtgfc_$Tuple$User$Type_0_5 and passes a null result on as
 * failure. The helper receives the values of nontermG, nontermJ, nontermK, nontermL and nontermM
 * as its five term arguments, read at call time in that order.
 */
package org.garratec.stratego_rtg;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted237 extends Strategy  {
   TermReference nontermG;
   TermReference nontermJ;
   TermReference nontermK;
   TermReference nontermL;
   TermReference nontermM;

   @Override
   public IStrategoTerm invoke(Context context, IStrategoTerm term) { 
      term = aux_rtgfc_$Tuple$User$Type_0_5.instance.invoke(context, term, nontermG.value, nontermJ.value, nontermK.value, nontermL.value, nontermM.value);
      if(term == null) return null;
      return term;
   }
}
