/*
 * Forwards the current term and four stored terms, taken from constrThirdN, constrThirdO,
 * constrThirdL and constrThirdM in that order, to aux_$Add$Constr_0_4. It returns whatever that
 * call yields, with null meaning failure. The fields must be set before use.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6910 extends Strategy
{ 
  TermReference constrThirdN;
  TermReference constrThirdO;
  TermReference constrThirdL;
  TermReference constrThirdM;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Add$Constr_0_4.instance.invoke(context, term, constrThirdN.value, constrThirdO.value, constrThirdL.value, constrThirdM.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
