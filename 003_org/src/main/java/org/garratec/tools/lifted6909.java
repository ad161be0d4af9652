/*
 * Invokes aux_$Add$Constr_0_4 with the current term and then the values of constrSecondW,
 * constrSecondX, constrSecondU and constrSecondV, in that order. Its result is returned, or null
 * on failure. Each reference must be assigned first.
 */
package org.garratec.tools;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.lang.TermReference;

final class lifted6909 extends Strategy
{ 
  TermReference constrSecondW;
  TermReference constrSecondX;
  TermReference constrSecondU;
  TermReference constrSecondV;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  { 
    term = aux_$Add$Constr_0_4.instance.invoke(context, term, constrSecondW.value, constrSecondX.value, constrSecondU.value, constrSecondV.value);
    if(term == null)
    { 
      return null;
    }
    return term;
  }
}
