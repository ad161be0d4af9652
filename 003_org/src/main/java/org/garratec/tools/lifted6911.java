/*
 * Calls aux_$Add$Constr_0_4 with the current term and the values of constrFourthS, constrFourthT,
 * constrFourthQ and constrFourthR, in that order. The result passes through unchanged, and null
 * passes through as failure. invoke reads all four references without checks.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6911 extends Strategy
{ 
  TermReference constrFourthS;
  TermReference constrFourthT;
  TermReference constrFourthQ;
  TermReference constrFourthR;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Add$Constr_0_4.instance.invoke(context, term, constrFourthS.value, constrFourthT.value, constrFourthQ.value, constrFourthR.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
